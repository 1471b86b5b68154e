package app.permission

/**
 * Every id returns Unit and does nothing; the four instances differ only by id.
 */
class NoOpAction(arity: Int, val id: Int) : kotlin.jvm.internal.m_2(arity), e9.a_2 {

    override fun invoke(): Any? {
        return when (id) {
            0 -> R8.y_2.a
            1 -> R8.y_2.a
            2 -> R8.y_2.a
            else -> R8.y_2.a
        }
    }

    companion object {
        @JvmField val EMPTY_ACTION_1 = NoOpAction(0, 0)
        @JvmField val EMPTY_ACTION_2 = NoOpAction(0, 1)
        @JvmField val EMPTY_ACTION_3 = NoOpAction(0, 2)
        @JvmField val EMPTY_ACTION_4 = NoOpAction(0, 3)
    }
}
