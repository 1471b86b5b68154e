/*
 * Wraps a no-argument function as a Lambda-based Function0<Unit>, and invoke runs the wrapped
 * action once and drops its return value.
 */
package app.compose.lambdas

import kotlin.jvm.internal.Lambda

class ComposeAction0(
    val action: Function0<*>,
    val kind: Int,
) : Lambda<Unit>(0), Function0<Unit> {

    /**
     * Every branch, the else branch included, makes the same single call to action, so no value of
     * kind, in or out of 0 to 13, changes what happens.
     */
    override fun invoke() {
        when (kind) {

            0 -> {
                action()
            }

            1 -> {
                action()
            }

            2 -> {
                action()
            }

            3 -> {
                action()
            }

            4 -> {
                action()
            }

            5 -> {
                action()
            }

            6 -> {
                action()
            }

            7 -> {
                action()
            }

            8 -> {
                action()
            }

            9 -> {
                action()
            }

            10 -> {
                action()
            }

            11 -> {
                action()
            }

            12 -> {
                action()
            }

            13 -> {
                action()
            }

            else ->
                action()
        }
    }
}
