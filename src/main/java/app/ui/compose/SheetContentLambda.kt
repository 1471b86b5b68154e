/*
 * Holds three-argument lambdas for sheet content and node creation, picked by kind. Kinds 0 and 1
 * and the else branch act as composable bodies: they take the Composer from b and the changed bits
 * from c, run a skip check, and call one render function with flags built from those bits and the
 * stored index. Kind 2, which the secondary constructor builds, works on the applier and slot
 * writer instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Anchor
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.material.ModalBottomSheetState

class SheetContentLambda(private val first: Any, private val second: Any, private val index: Int, private val kind: Int) : (Any?, Any?, Any?) -> Any? {

    constructor(factory: () -> Any?, anchor: Anchor, index: Int) : this(factory, anchor, index, 2)

    override fun invoke(a: Any?, b: Any?, c: Any?): Any? {
        when (kind) {
            0 -> {
                val padding = a as PaddingValues
                val composer = b as Composer
                var intValue = (c as Number).toInt()
                // When the bits masked with 14 are zero, the composer is asked whether padding
                // changed, and 4 or 2 is ored in accordingly.
                if ((intValue and 14) == 0) {
                    intValue = intValue or if (composer.changed(padding)) 4 else 2
                }
                if ((intValue and 91) != 18 || !composer.skipping) {
                    // The flags move the padding bits left by 3 into the 112 range and add the
                    // index bits masked with 14 and with 896; for intValue 2 and index 0 the
                    // result is 16.
                    @Suppress("UNCHECKED_CAST")
                    renderSheetBody(first as NotificationsViewModel, padding, second as () -> Unit, composer, (intValue shl 3 and 112) or (index and 14) or (index and 896))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val composer = b as Composer
                var intValue = (c as Number).toInt()
                if ((intValue and 81) != 16 || !composer.skipping) {
                    val i = index shr 12 and 112
                    @Suppress("UNCHECKED_CAST")
                    renderTabContent(first as ComposableLambda, second as (Composer, Int) -> Unit, composer, i)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                // Creates the node, stores it at the recorded anchor and descends into it
                @Suppress("UNCHECKED_CAST")
                val applier = a as Applier<Any?>
                val slots = b as SlotWriter
                @Suppress("UNCHECKED_CAST")
                val created = (first as () -> Any?).invoke()
                slots.updateNode(second as Anchor, created)
                // The insert must come before down: the applier first adds the node at position
                // index under the current node, then makes it the current node for the operations
                // that follow.
                applier.insertTopDown(index, created)
                applier.down(created)
                return Unit
            }
            else -> {
                val composer = b as Composer
                var intValue = (c as Number).toInt()
                if ((intValue and 81) != 16 || !composer.skipping) {
                    renderModalSheet(first as SheetContentModel, second as ModalBottomSheetState, composer, (index and 14) or 64 or (index shr 6 and 112))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
