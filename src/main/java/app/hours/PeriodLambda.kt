/*
 * Function object whose kind selects its behavior: 0 uppercases a String's first character, and
 * any other kind checks that a sheet state is not Expanded.
 */
package app.hours

import androidx.compose.material.ModalBottomSheetValue
import java.util.Locale

class PeriodLambda(private val kind: Int) : (Any) -> Any {
    override fun invoke(value: Any): Any = when (kind) {
        // E.g. "monday" gives "M", and an empty string gives "".
        0 -> (value as String).firstOrNull()?.toString()?.uppercase(Locale.ROOT) ?: ""
        else -> (value as ModalBottomSheetValue) != ModalBottomSheetValue.Expanded
    }

    companion object {
        val capitalizeFirst = PeriodLambda(0)
        val notExpanded = PeriodLambda(1)
    }
}
