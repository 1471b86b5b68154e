package app.checkout

import app.ui.components.K0_2
import kotlin.jvm.internal.Lambda

/**
 * Each kind sets one flag or makes one call on the builder. If the builder's type does not match
 * the kind, the cast throws.
 */
class JsonConfigLambda(
    arity: Int,
    val kind: Int,
) : Lambda<Any?>(arity), (Any?) -> Any? {
    override fun invoke(builder: Any?): Any? {
        when (kind) {
            0 -> {
                (builder as D9.e_2).c = true
            }
            1 -> {
                (builder as D9.e_2).a = true
            }
            2 -> {
                (builder as D9.e_2).c = true
            }
            3 -> {
                (builder as D9.e_2).c = true
            }
            4 -> {
                (builder as T1.G_2).b = true
            }
            5 -> {
                (builder as T1.G_2).a(0, T1.b_2.m)
            }
            6 -> {
                // Kind 6 is the only one that returns a value: true for every K0_2 except
                // HalfExpanded.
                return (builder as K0_2) != K0_2.HalfExpanded
            }
            7 -> {
                (builder as T1.G_2).b = true
            }
            8 -> {
                (builder as T1.G_2).a(0, T1.b_2.m)
            }
            9 -> {
                (builder as T1.G_2).a(0, T1.b_2.m)
            }
            10 -> {
                (builder as D9.e_2).a = true
            }
            11 -> {
                (builder as D9.e_2).a = true
            }
            12 -> {
                (builder as T1.S_2).a = true
            }
            13 -> {
                (builder as D9.e_2).c = true
            }
            else -> {
                (builder as D9.e_2).c = true
            }
        }
        return Unit
    }

    /**
     * Several constants act the same: kinds 0, 2, 3, 13 and 14 set c on D9.e_2, kinds 1, 10 and 11
     * set a, kinds 4 and 7 set b on T1.G_2, and kinds 5, 8 and 9 make the same call.
     */
    companion object {
        @JvmField
        val IGNORE_UNKNOWN_KEYS_FIRST = JsonConfigLambda(1, 0)

        @JvmField
        val ENCODE_DEFAULTS_FIRST = JsonConfigLambda(1, 1)

        @JvmField
        val IGNORE_UNKNOWN_KEYS_SECOND = JsonConfigLambda(1, 2)

        @JvmField
        val IGNORE_UNKNOWN_KEYS_THIRD = JsonConfigLambda(1, 3)

        @JvmField
        val SINGLE_TOP_FIRST = JsonConfigLambda(1, 4)

        @JvmField
        val POP_UP_TO_START_FIRST = JsonConfigLambda(1, 5)

        @JvmField
        val NOT_HALF_EXPANDED = JsonConfigLambda(1, 6)

        @JvmField
        val SINGLE_TOP_SECOND = JsonConfigLambda(1, 7)

        @JvmField
        val POP_UP_TO_START_SECOND = JsonConfigLambda(1, 8)

        @JvmField
        val POP_UP_TO_START_THIRD = JsonConfigLambda(1, 9)

        @JvmField
        val ENCODE_DEFAULTS_SECOND = JsonConfigLambda(1, 10)

        @JvmField
        val ENCODE_DEFAULTS_THIRD = JsonConfigLambda(1, 11)

        @JvmField
        val POP_UP_TO_INCLUSIVE = JsonConfigLambda(1, 12)

        @JvmField
        val IGNORE_UNKNOWN_KEYS_FOURTH = JsonConfigLambda(1, 13)

        @JvmField
        val IGNORE_UNKNOWN_KEYS_FIFTH = JsonConfigLambda(1, 14)
    }
}
