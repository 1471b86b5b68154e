/*
 * Maps a Period to its toString() text, and any other argument type fails the cast.
 */
package app.discover.featured

import digital.purs.androidpurs.screens.store.Period
import kotlin.jvm.internal.Lambda

object PeriodToStringMapper : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val period = p1 as Period
        return period.toString()
    }
}
