/*
 * Wraps one of two composable calls as a (Composer, changed-bits) callback: a FinishButton for
 * kind 0 and a HandlePopup for kind 1, each fed the fields its constructor stored. The Long field
 * is a packed value in both cases, read as a Color for the button and as a fixed Offset for the
 * popup. Neither branch reads the incoming bits, and both pass changedFlags with bit 0 set through
 * updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.foundation.text.selection.HandlePopup
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import app.core.SignatureHandler
import app.util2.FinishButton
import kotlin.jvm.internal.Lambda

/**
 * kind is fixed by the constructor used: 0 for the SignatureHandler one, 1 for the Alignment one.
 * arg1 holds onClick or content to match.
 */
class ComposeLambdaLong2 : Lambda<Any>, Function2<Any?, Any?, Any> {
    val kind: Int
    /**
     * Holds raw packed bits, not a time, in both branches.
     */
    val timestamp: Long
    val arg0: Any?
    val arg1: Function<*>
    val changedFlags: Int

    constructor(
        timestamp: Long,
        textStyle: Alignment,
        content: ComposableLambda,
        changedFlags: Int,
    ) : super(2) {
        this.kind = 1
        this.timestamp = timestamp
        this.arg0 = textStyle
        this.arg1 = content
        this.changedFlags = changedFlags
    }

    constructor(
        signatureHandler: SignatureHandler,
        timestamp: Long,
        onClick: Function0<*>,
        changedFlags: Int,
    ) : super(2) {
        this.kind = 0
        this.arg0 = signatureHandler
        this.timestamp = timestamp
        this.arg1 = onClick
        this.changedFlags = changedFlags
    }

    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {

            0 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                // The bits in p2 are cast and then dropped; with changedFlags 4 the button gets
                // updateChangedFlags(5).
                val changed = updateChangedFlags(changedFlags or 1)
                // Color takes timestamp's bits unchanged as its packed ULong value, so timestamp
                // must hold a packed color for this branch.
                val onClick = arg1 as Function0<*>
                (@Composable { FinishButton(
                    arg0 as SignatureHandler,
                    Color(timestamp.toULong()),
                    onClick as () -> Unit,
                ) } as (Composer, Int) -> Unit).invoke(
                    composer,
                    changed,
                )
                return Unit
            }

            else -> {
                // Only the first constructor reaches this branch, so arg0 is a Alignment and arg1 an
                // ComposableLambda.
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val changed = updateChangedFlags(changedFlags or 1)
                // The provider builds its Offset from timestamp's packed bits and returns the same
                // position on every call, so the popup never moves.
                val content = arg1 as ComposableLambda
                (@Composable { HandlePopup(
                    OffsetProvider { Offset(timestamp) },
                    arg0 as Alignment,
                    content,
                ) } as (Composer, Int) -> Unit).invoke(
                    composer,
                    changed,
                )
                return Unit
            }
        }
    }
}
