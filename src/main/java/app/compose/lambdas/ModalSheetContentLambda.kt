/*
 * Serves four call shapes through one three-argument function, chosen by variant, casting the
 * arguments and the captured slot to the needed types. Variants 0 to 2 expect a composer second
 * and a changed word third. Any other variant expects an applier and a slot writer and reinserts a
 * stored node.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Anchor
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.internal.ComposableLambda
import app.core.SignatureHandler
import androidx.compose.material.ModalBottomSheetState
import app.util2.SignatureCanvas
import app.util2.SignatureContent
import app.util2.TosBottomSheet

/**
 * Three-argument lambda: padded signature content, modal sheet content,
 * lazy list item content, or inserting a node through the applier.
 */
class ModalSheetContentLambda(
    private val flags: Int,
    private val variant: Int,
    private val slotState: Any,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?, third: Any?) {
        when (variant) {
            0 -> {
                val paddingValues = first as PaddingValues
                val composer = second as Composer
                var changed = (third as Number).toInt()
                // When bits 1 to 3 are zero, the padding state is unknown, so the composer is
                // asked and adds 4 if the padding changed or 2 if it did not.
                if ((changed and 0xe) == 0) {
                    changed = changed or if (composer.changed(paddingValues)) 4 else 2
                }
                // For example, changed 0x10 with unchanged padding becomes 0x12, and 0x12 and 0x5b
                // gives 18, so it skips when the composer allows. Otherwise the canvas gets
                // changed bits 1 to 3 shifted into 4 to 6 plus flags bits 1 to 3.
                if ((changed and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { SignatureContent(paddingValues) } as (Composer, Int) -> Unit).invoke(composer, changed and 0xe)
                    (@Composable { SignatureCanvas(
                        slotState as SignatureHandler,
                        paddingValues,
                    ) } as (Composer, Int) -> Unit).invoke(
                        composer,
                        ((changed shl 3) and 0x70) or (flags and 0xe),
                    )
                }
            }
            1 -> {
                val composer = second as Composer
                val changed = (third as Number).toInt()
                // Variant 1 passes null first, plus flags bits 13 to 15 moved into bits 4 to 6
                // with bit 6 set. For example, flags 0x2000 gives 0x50.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { TosBottomSheet(
                        null,
                        slotState as ModalBottomSheetState,
                    ) } as (Composer, Int) -> Unit).invoke(
                        composer,
                        ((flags shr 9) and 0x70) or 0x40,
                    )
                }
            }
            2 -> {
                val composer = second as Composer
                val changed = (third as Number).toInt()
                // Variant 2 runs the stored ComposableLambda with only bits 1 to 3 of flags.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (slotState as ComposableLambda).invoke(composer, flags and 0xe)
                }
            }
            else -> {
                val applier = first as Applier<Any?>
                val slots = second as SlotWriter
                val groupIndex = slots.anchorIndex(slotState as Anchor)
                // Look up the node stored for the group, if it has one.
                val node = slots.node(groupIndex)
                // up must come first so that the node is inserted into the parent, and flags
                // serves as the child index, so 2 makes it the third child.
                applier.up()
                applier.insertBottomUp(flags, node)
            }
        }
    }
}
