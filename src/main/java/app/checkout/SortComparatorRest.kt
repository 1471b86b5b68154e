package app.checkout

import android.view.View

/**
 * SortComparator's library kinds, moved out of SortComparator.kt word for word so that its app kinds
 * (0, 1, 8, 9, natural order) build: 2 orders compose ui-text's AnnotatedString.Range (T0.e_2) by
 * start, 4 is RecyclerView DiffUtil's snake comparator, 5 is RecyclerView GapWorker's task comparator,
 * 10 is CoordinatorLayout's ViewElevationComparator (ViewCompat.getZ, descending); 3 (Y9.f_2) and
 * 7 (l1.j) order R8-renamed library classes that no app file names. This file stays out of the build.
 */
class SortComparatorRest(@JvmField val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        return when(kind) {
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
