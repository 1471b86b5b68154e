/*
 * A no-argument callable that does nothing, shared through INSTANCE.
 */
package app.payment

class UnitAction(): () -> Any {
    override fun invoke() {
        Unit
    }

    companion object {
        @JvmField
        val INSTANCE = UnitAction()
    }
}
