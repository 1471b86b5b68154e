/*
 * Turns a stored one-argument function into a Function1 whose behaviour depends on tag: feeding it
 * a String, rewriting the height of an IntSize, building a DrawerState, or creating a read-only
 * snapshot. Tags 0 to 2 dereference transform with !!, and tag 3 casts it to a non-null type, so
 * only the snapshot branch accepts a null transform.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.runtime.snapshots.ReadonlySnapshot
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.lock
import androidx.compose.runtime.snapshots.nextSnapshotId
import androidx.compose.ui.unit.IntSize
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import app.checkout.*

/** Single-argument lambda that applies the captured [transform] in one of several ways, selected by [tag]. */
class MapLambda(
    private val tag: Int,
    private val transform: ((Any?) -> Any?)?
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        when (tag) {
            0 -> {
                // The transform's result is dropped; this branch always yields Unit.
                transform!!(input as String)
                return Unit
            }
            1 -> {
                // Keeps the width and transforms the height
                val size = input as IntSize
                // The height is passed to transform and the result truncated with toInt:
                // IntSize(100, 40) with a transform returning 20.7 gives IntSize(100, 20). Tag 2
                // does exactly the same.
                return IntSize(size.width, (transform!!(size.height) as Number).toInt())
            }
            2 -> {
                val size = input as IntSize
                return IntSize(size.width, (transform!!(size.height) as Number).toInt())
            }
            // The input is the drawer's initial value, and transform becomes its
            // confirm-state-change check.
            3 -> return DrawerState(input as DrawerValue, transform as (DrawerValue) -> Boolean)
            else -> {
                val id: Long
                // Reading and incrementing the global id under the snapshot lock means two
                // concurrent callers cannot take the same id.
                synchronized(lock) {
                    id = nextSnapshotId++
                }
                // transform may be null here; it becomes the snapshot's read observer.
                return ReadonlySnapshot(id, input as SnapshotIdSet, transform as ((Any) -> Unit)?)
            }
        }
    }
}
