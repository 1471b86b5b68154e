/*
 * Packs fifteen small configuration actions into one function class. Each shared instance in the
 * companion holds a kind, and invoke switches on that kind to set one option on the builder it
 * receives. Json builders get ignoreUnknownKeys or encodeDefaults, navigation option builders get
 * launchSingleTop or popUpTo(0), and a PopUpToBuilder gets inclusive. Kind 6 tests a bottom sheet
 * value instead of configuring anything.
 */
package app.checkout

import androidx.compose.material.ModalBottomSheetValue
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import kotlinx.serialization.json.JsonBuilder
import kotlin.jvm.internal.Lambda

class JsonConfigLambda(
    arity: Int,
    val kind: Int,
) : Lambda<Any?>(arity), (Any?) -> Any? {
    /**
     * The argument is cast to the type its kind expects, so passing a NavOptionsBuilder to an
     * ignoreUnknownKeys kind throws ClassCastException. Every kind except 6 returns Unit.
     */
    override fun invoke(builder: Any?): Any? {
        when (kind) {
            0 -> {
                (builder as JsonBuilder).ignoreUnknownKeys = true
            }
            1 -> {
                (builder as JsonBuilder).encodeDefaults = true
            }
            2 -> {
                (builder as JsonBuilder).ignoreUnknownKeys = true
            }
            3 -> {
                (builder as JsonBuilder).ignoreUnknownKeys = true
            }
            4 -> {
                (builder as NavOptionsBuilder).launchSingleTop = true
            }
            // popUpTo with an Int targets the destination whose id is 0, with no extra popUpTo
            // options.
            5 -> {
                (builder as NavOptionsBuilder).popUpTo(0)
            }
            6 -> {
                // Kind 6 is the only one that returns a value: true for every ModalBottomSheetValue except
                // HalfExpanded.
                return (builder as ModalBottomSheetValue) != ModalBottomSheetValue.HalfExpanded
            }
            7 -> {
                (builder as NavOptionsBuilder).launchSingleTop = true
            }
            8 -> {
                (builder as NavOptionsBuilder).popUpTo(0)
            }
            9 -> {
                (builder as NavOptionsBuilder).popUpTo(0)
            }
            10 -> {
                (builder as JsonBuilder).encodeDefaults = true
            }
            11 -> {
                (builder as JsonBuilder).encodeDefaults = true
            }
            // Unlike the other kinds, this one configures the inner builder of a popUpTo block,
            // not the outer navigation options.
            12 -> {
                (builder as PopUpToBuilder).inclusive = true
            }
            13 -> {
                (builder as JsonBuilder).ignoreUnknownKeys = true
            }
            else -> {
                (builder as JsonBuilder).ignoreUnknownKeys = true
            }
        }
        return Unit
    }

    /**
     * Each field's name matches what its kind does, and the second constructor argument is the
     * kind. Every instance uses arity 1, matching the single parameter of invoke.
     * IGNORE_UNKNOWN_KEYS_FIFTH has kind 14, which has no case of its own and reaches the else
     * branch.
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
