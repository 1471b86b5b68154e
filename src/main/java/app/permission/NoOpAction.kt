/*
 * Gives four shared zero-argument lambdas whose invoke returns Unit for every id, so each does
 * nothing; ContextAction passes two of them to AuthManager.checkAndUpdateUserAttributes.
 */
package app.permission

class NoOpAction(arity: Int, val id: Int) : kotlin.jvm.internal.Lambda<Unit>(arity), () -> Unit {

    override fun invoke(): Unit {
        return when (id) {
            0 -> Unit
            1 -> Unit
            2 -> Unit
            else -> Unit
        }
    }

    companion object {
        @JvmField val EMPTY_ACTION_1 = NoOpAction(0, 0)
        @JvmField val EMPTY_ACTION_2 = NoOpAction(0, 1)
        @JvmField val EMPTY_ACTION_3 = NoOpAction(0, 2)
        @JvmField val EMPTY_ACTION_4 = NoOpAction(0, 3)
    }
}
