/*
 * Bundles four operations behind one three-argument function, chosen by kind, each driven by the
 * captured index. Kind 0 uses index to pick a tab position, and kinds 1 and 2 use it as an
 * argument or a repeat count. Every other kind runs the move body. That body walks index steps
 * forward from sourceStart and copies records and array data back into place. It then rewrites
 * each moved record's stored value and re-sorts the anchors that fall inside the moved range.
 */
package app.order.ui

import app.pastorders.IndicatorOffsetLambda
import app.ui.components.ColorSchemeValue
import app.ui.components.c2_2
import app.ui.components.e2_2
import app.util2.Q5_2
import h0.C0_2
import h0.u_2
import h0.v_2
import h0.z_2
import kotlin.jvm.internal.Lambda

class SlotGroupLambda(
    @JvmField val index: Int,
    @JvmField val kind: Int
) : Lambda<Unit>(3), Function3<Any?, Any?, Any?, Unit> {

    /**
     * Any kind other than 0, 1 and 2 falls through to invokeFour, so an unexpected kind performs a
     * move instead of doing nothing.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> invokeOne(p1 as List<*>, p2 as u_2, (p3 as Number).toInt())
            1 -> invokeTwo(p1 as h0.a_2<*>, p2 as C0_2, p3 as z_2)
            2 -> invokeThree(p1 as h0.a_2<*>, p2 as C0_2, p3 as z_2)
            else -> invokeFour(p1 as h0.a_2<*>, p2 as C0_2, p3 as z_2)
        }
    }

    private fun invokeOne(tabPositions: List<*>, composer: u_2, changed: Int) {
        val defaults = e2_2.a
        val currentTabPosition = tabPositions[index] as c2_2
        val modifier = Q5_2.b(
            s0.j.b,
            androidx.compose.ui.platform.p_2.X,
            IndicatorOffsetLambda(currentTabPosition, 10)
        )
        defaults.a(0.0f, 384, 2, ColorSchemeValue.indicator, composer, modifier)
    }

    private fun invokeTwo(applier: h0.a_2<*>, slots: C0_2, node: z_2) {
        slots.a(index)
    }

    private fun invokeThree(applier: h0.a_2<*>, slots: C0_2, node: z_2) {
        // Calls applier.j() exactly index times; an index of zero or below makes no call.
        for (i in 0 until index) {
            applier.j()
        }
    }

    // Moves the group found `index` sibling groups ahead to the current position,
    // together with its slot data and anchors.
    private fun invokeFour(applier: h0.a_2<*>, slots: C0_2, node: z_2) {
        if (slots.m != 0) {
            v_2.w("Cannot move a group while inserting")
            throw KotlinNothingValueException()
        }

        val offset = index
        if (offset < 0) {
            v_2.w("Parameter offset is out of bounds")
            throw KotlinNothingValueException()
        }

        // A zero offset needs no move, so the method returns before reading or changing slots.
        if (offset == 0) {
            return
        }

        val sourceStart = slots.r
        val groupEnd = slots.s
        val capacity = slots.g
        var moveStart = sourceStart
        var steps = offset

        // Each step adds the value stored at offset 3 of the 5-int record for moveStart; e.g. from
        // sourceStart 10 with offset 2 and stored values 4 then 3, moveStart ends at 17. Going
        // past capacity aborts.
        while (steps > 0) {
            moveStart += slots.b[slots.p(moveStart) * 5 + 3]
            if (moveStart > capacity) {
                v_2.w("Parameter offset is out of bounds")
                throw KotlinNothingValueException()
            }
            steps--
        }

        // moveCount is that same stored value for the record reached, and movedLocation =
        // moveStart + moveCount marks the end of the moved range.
        val moveCount = slots.b[slots.p(moveStart) * 5 + 3]
        val targetStart = slots.h
        val moveStartAddress = slots.g(slots.b, slots.p(moveStart))
        val movedLocation = moveStart + moveCount
        val moveEndAddress = slots.g(
            slots.b,
            slots.p(movedLocation)
        )
        // moveLength can be zero, and in that case both the array copy and the final slots.B call
        // are skipped.
        val moveLength = moveEndAddress - moveStartAddress
        val insertAt = maxOf(slots.r - 1, 0)
        slots.s(moveLength, insertAt)
        slots.r(moveCount)

        val slotData = slots.b
        val sourceParent = slots.p(movedLocation) * 5
        val targetParent = slots.p(sourceStart) * 5
        // Copies moveCount records of 5 ints each from the record of movedLocation to the record
        // of sourceStart; e.g. moveCount 3 copies 15 ints.
        slotData.copyInto(slotData, targetParent, sourceParent, moveCount * 5 + sourceParent)

        if (moveLength > 0) {
            val array = slots.c
            val moveStartIndex = slots.h(moveStartAddress + moveLength)
            val moveEndIndex = slots.h(moveEndAddress + moveLength)
            array.copyInto(array, targetStart, moveStartIndex, moveEndIndex)
        }

        val arrayStart = moveStartAddress + moveLength
        val addressDelta = arrayStart - targetStart
        val prevAnchor = slots.j
        val currentAnchor = slots.k
        val currentSize = slots.c.size
        val groupStart = slots.l
        val currentEnd = sourceStart + moveCount

        // Rewrites offset 4 of each moved record by passing its address, less addressDelta,
        // through C0_2.i twice: first with the values read before the loop, then with the current
        // slots values. Records beyond groupStart use 0 in place of prevAnchor.
        for (groupIndex in sourceStart until currentEnd) {
            val groupSource = slots.p(groupIndex)
            val dataIndex = groupSource * 5 + 4
            slotData[dataIndex] = C0_2.i(
                C0_2.i(
                    slots.g(slotData, groupSource) - addressDelta,
                    if (groupStart < groupSource) 0 else prevAnchor,
                    currentAnchor,
                    currentSize
                ),
                slots.j,
                slots.k,
                slots.c.size
            )
        }

        val removedEndIndex = movedLocation + moveCount

        val totalSlots = slots.o()
        val anchorIndex = v_2.o(slots.d, movedLocation, totalSlots)
        val anchors = ArrayList<h0.d_2>()

        if (anchorIndex >= 0) {
            // Removing at anchorIndex without advancing it pulls the next entry into that
            // position, so the loop takes consecutive anchors until one lies outside movedLocation
            // until removedEndIndex.
            while (anchorIndex < slots.d.size) {
                val anchor = slots.d[anchorIndex] as h0.d_2
                val anchorLoc = slots.c(anchor)
                if (anchorLoc < movedLocation || anchorLoc >= removedEndIndex) {
                    break
                }
                anchors.add(anchor)
                slots.d.removeAt(anchorIndex)
            }
        }

        // Each collected anchor shifts by sourceStart - movedLocation; e.g. sourceStart 10 and
        // movedLocation 17 give -7, so an anchor at 18 becomes 11.
        val anchorShift = sourceStart - movedLocation
        for (anchor in anchors) {
            val anchorLoc = slots.c(anchor)
            val shifted = anchorLoc + anchorShift
            // A shifted location at or beyond slots.e is stored as a negative distance from
            // totalSlots, e.g. totalSlots 100 and shifted 95 store -5. The anchor is then
            // reinserted where v_2.o points.
            if (shifted >= slots.e) {
                anchor.a = -(totalSlots - shifted)
            } else {
                anchor.a = shifted
            }
            val insertionIndex = v_2.o(slots.d, shifted, totalSlots)
            slots.d.add(insertionIndex, anchor)
        }

        if (slots.A(movedLocation, moveCount)) {
            v_2.w("Unexpectedly removed anchors")
            throw KotlinNothingValueException()
        }

        slots.m(groupEnd, slots.g, sourceStart)
        if (moveLength > 0) {
            slots.B(arrayStart, moveLength, movedLocation - 1)
        }
    }
}
