/*
 * A no-op callback: invoke returns Unit for every kind, and the two shared instances differ only
 * in kind. The arity argument is passed to Lambda unchanged.
 */
package app.checkout2

import kotlin.jvm.internal.Lambda

class EmptyLambda(arity: Int, @JvmField val kind: Int) : Lambda<Unit>(arity), Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                Unit
            }
            else -> {
                Unit
            }
        }
    }

    companion object {
        @JvmField
        val EMPTY = EmptyLambda(0, 0)

        @JvmField
        val EMPTY_IDLE = EmptyLambda(0, 1)
    }
}
