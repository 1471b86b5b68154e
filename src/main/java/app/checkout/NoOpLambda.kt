/*
 * Shares two zero-argument callbacks, DEFAULT (kind 0) and ALTERNATE (kind 1); invoking either
 * does nothing and returns Unit.
 */
package app.checkout

import kotlin.jvm.internal.Lambda

class NoOpLambda(arity: Int, private val kind: Int) : Lambda<Unit>(arity), Function0<Unit> {

    companion object {
        @JvmField
        val ALTERNATE: NoOpLambda = NoOpLambda(0, 1)
        @JvmField
        val DEFAULT: NoOpLambda = NoOpLambda(0, 0)
    }
    override fun invoke() {
        when (kind) {
            0 -> Unit
            else -> Unit
        }
    }
}
