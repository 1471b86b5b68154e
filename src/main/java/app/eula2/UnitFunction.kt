/*
 * A shared callback that takes no arguments and does nothing, for callers that require a () ->
 * Unit.
 */
package app.eula2

object UnitFunction : () -> Unit {
    override fun invoke() {}
}
