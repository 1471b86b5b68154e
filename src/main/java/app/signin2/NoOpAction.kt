/*
 * Do-nothing callbacks. The private constructor limits them to the four named instances, and every
 * branch of invoke returns Unit.
 */
package app.signin2

/**
 * Callbacks that do nothing in every variant.
 */
internal class NoOpAction private constructor(
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        when(variant) {
            0, 1 -> Unit
            2 -> Unit
            else -> Unit
        }
    }

    companion object {
        val Ignore = NoOpAction(0)
        val Dismiss = NoOpAction(1)
        val Close = NoOpAction(2)
        val Reset = NoOpAction(3)
    }
}
