package d6

/**
 * Unwrapping avoids nesting one adapter inside another.
 */
object S5_2
{
    /**
     * Unwraps an existing adapter, otherwise wraps the value.
     */
    @JvmStatic
    fun a(value: r4.F_2): X9.K_2 =
        when (value)
        {
            is s4.g_2 -> value.a
            else -> s4.i_2(value)
        }

    /**
     * Unwraps an existing adapter, otherwise wraps the value.
     */
    @JvmStatic
    fun b(value: X9.I_2): r4.E_2 =
        when (value)
        {
            is s4.h_2 -> value.a
            else -> s4.f_2(value)
        }
}
