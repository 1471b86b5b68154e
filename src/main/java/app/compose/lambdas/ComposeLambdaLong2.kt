package app.compose.lambdas

import app.core.SignatureHandler
import app.util2.FinishButton
import kotlin.jvm.internal.Lambda

/**
 * kind is fixed by the constructor used: 0 for the SignatureHandler one, 1 for the c0.h_2 one.
 * arg1 holds onClick or content to match.
 */
class ComposeLambdaLong2 : Lambda<Any>, Function2<Any?, Any?, Any> {
    val kind: Int
    val timestamp: Long
    val arg0: Any?
    val arg1: Function<*>
    val changedFlags: Int

    constructor(
        timestamp: Long,
        textStyle: c0.h_2,
        content: o0.a_2,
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
                val composer = p1 as h0.u_2
                (p2 as Number).toInt()
                // p2 is cast but unused. The change bits come from changedFlags with bit 0 set.
                val changed = h0.v_2.T(changedFlags or 1)
                val onClick = arg1 as Function0<*>
                FinishButton(
                    arg0 as SignatureHandler,
                    timestamp,
                    onClick,
                    composer,
                    changed,
                )
                return Unit
            }

            else -> {
                // Only the first constructor reaches this branch, so arg0 is a c0.h_2 and arg1 an
                // o0.a_2.
                val composer = p1 as h0.u_2
                (p2 as Number).toInt()
                val changed = h0.v_2.T(changedFlags or 1)
                val content = arg1 as o0.a_2
                app.cards.ui.B4_2.b(
                    timestamp,
                    arg0 as c0.h_2,
                    content,
                    composer,
                    changed,
                )
                return Unit
            }
        }
    }
}
