/*
 * Provides do-nothing Function0 instances. invoke ignores kind, so the four shared companion
 * instances differ only in that stored number, and all of them pass arity 0.
 */
package app.ui.screens

/**
 * Empty Function0 singletons.
 */
class EmptyLambda(arity: Int, val kind: Int) : kotlin.jvm.internal.Lambda<Unit>(arity), () -> Unit {
    override fun invoke() {
        // no-op
    }

    companion object {
        @JvmField
        val emptyUnit: EmptyLambda = EmptyLambda(0, 0)

        @JvmField
        val emptyUnitAlt: EmptyLambda = EmptyLambda(0, 1)

        @JvmField
        val emptyUnitSecond: EmptyLambda = EmptyLambda(0, 2)

        @JvmField
        val emptyUnitThird: EmptyLambda = EmptyLambda(0, 3)
    }
}
