/*
 * No-op zero-argument function that can be shared wherever an empty callback is needed.
 */
package app.hours

object UnitLambda : Function0<Unit> {
    override fun invoke() { }
}
