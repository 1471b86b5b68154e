package app.checkout

import digital.purs.androidpurs.screens.store.ModifierObjects
import app.hours.DisplayPeriod
import app.hours.NumericalPeriod
import java.util.Comparator
import java.util.Locale

/**
 * kind selects the ordering. Kind 6 and any unlisted kind both use natural order. Kinds 2-5, 7 and 10
 * are library comparators that R8 merged in: they are in SortComparatorRest.kt, out of the build.
 */
class SortComparator(@JvmField val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        return when(kind) {
            // The arguments are swapped, so larger min sorts first.
            0 -> compareValues((b as ModifierObjects).min, (a as ModifierObjects).min)
            // Keys are lowercased with the ROOT locale, so the order ignores case and does not
            // depend on the device language.
            1 -> compareValues((a as Map.Entry<String, *>).key.lowercase(Locale.ROOT), (b as Map.Entry<String, *>).key.lowercase(Locale.ROOT))
            6 -> (a as Comparable<Any?>).compareTo(b)
            8 -> compareValues((a as DisplayPeriod).dayNumber, (b as DisplayPeriod).dayNumber)
            9 -> compareValues((a as NumericalPeriod).start, (b as NumericalPeriod).start)

            else -> (a as Comparable<Any?>).compareTo(b)
        }
    }
}
