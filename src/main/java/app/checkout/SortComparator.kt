package app.checkout

import android.view.View
import digital.purs.androidpurs.screens.store.ModifierObjects
import app.hours.DisplayPeriod
import app.hours.NumericalPeriod
import java.util.Comparator
import java.util.Locale

/**
 * kind selects the ordering. Kind 6 and any unlisted kind both use natural order.
 */
class SortComparator(@JvmField val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        return when(kind) {
            // The arguments are swapped, so larger min sorts first.
            0 -> compareValues((b as ModifierObjects).min, (a as ModifierObjects).min)
            // Keys are lowercased with the ROOT locale, so the order ignores case and does not
            // depend on the device language.
            1 -> compareValues((a as Map.Entry<String, *>).key.lowercase(Locale.ROOT), (b as Map.Entry<String, *>).key.lowercase(Locale.ROOT))
            2 -> compareValues((a as T0.e_2<*, *>).b, (b as T0.e_2<*, *>).b)
            3 -> compareValues((a as Y9.f_2<*, *>).a, (b as Y9.f_2<*, *>).a)
            4 -> {
                var c = a as androidx.recyclerview.widget.t_2
                var d = b as androidx.recyclerview.widget.t_2
                // Ascending by a; ties are broken ascending by b.
                val res = c.a - d.a
                if (res != 0) {
                    res
                } else {
                    c.b - d.b
                }
            }
            6 -> (a as Comparable<Any?>).compareTo(b)
            5 -> {
                // Non-null d comes first, then a true, then larger b, then smaller c.
                return when {
                    ((a as androidx.recyclerview.widget.A_2).d == null) != ((b as androidx.recyclerview.widget.A_2).d == null) -> {
                        if (a.d != null) -1 else 1
                    }
                    (a.a != b.a) -> {
                        if (a.a) -1 else 1
                    }
                    a.b != b.b -> b.b - a.b
                    else -> a.c - b.c
                }
            }
            7 -> {
                var c = a as l1.j
                var d = b as l1.j
                return c.b - d.b
            }
            8 -> compareValues((a as DisplayPeriod).dayNumber, (b as DisplayPeriod).dayNumber)
            9 -> compareValues((a as NumericalPeriod).start, (b as NumericalPeriod).start)

            10 -> {
                val aView = a as View
                val bView = b as View
                val viewCache = C1.I_2.m(aView)
                val viewCache2 = C1.I_2.m(bView)
                // Larger values sort first, so views are ordered descending.
                if (viewCache > viewCache2) {
                    -1
                } else if (viewCache < viewCache2) {
                    1
                } else {
                    0
                }
            }


            else -> (a as Comparable<Any?>).compareTo(b)
        }
    }
}
