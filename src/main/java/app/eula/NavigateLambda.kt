/*
 * Holds two shared single-argument callbacks selected by index. Index 0 vetoes a bottom sheet
 * moving to the half-expanded value, and any other index calls popUpTo(0) on a navigation options
 * builder.
 */
package app.eula

import kotlin.jvm.internal.Lambda

/**
 * [index] 0 rejects the half-expanded sheet value; any other value configures navigation options.
 */
class NavigateLambda(arity: Int, val index: Int) : Lambda<Any>(arity), (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        when (index) {
            0 -> {
                // The cast throws ClassCastException for anything but a ModalBottomSheetValue. The
                // result is false only for HalfExpanded, so Hidden or Expanded give true.
                val sheetValue = value as androidx.compose.material.ModalBottomSheetValue
                return sheetValue != androidx.compose.material.ModalBottomSheetValue.HalfExpanded
            }
            else -> {
                val builder = value as androidx.navigation.NavOptionsBuilder
                builder.popUpTo(0)
                // Unit is returned because the function type demands a non-null Any result even
                // though only the builder is configured.
                return Unit
            }
        }
    }

    companion object {
        @JvmField
        val SKIP_HALF_EXPANDED = NavigateLambda(1, 0)

        @JvmField
        val NAVIGATE_OPTIONS = NavigateLambda(1, 1)
    }
}
