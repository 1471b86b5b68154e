/*
 * Keeps every argument of a SignatureButton call and replays it when Compose calls this object
 * back, turning the three stored Long colors back into Color values by reading their bits as
 * ULong.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import app.util2.*
import app.ui.*
import app.util2.SignatureButton

/** Recompose callback for [SignatureButton]. */
class ButtonLambda(
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val loading: Boolean,
    private val outlined: Boolean,
    private val backgroundColor: Long,
    private val borderColor: Long,
    private val text: String,
    private val textColor: Long,
    private val onClick: () -> Unit,
    private val changedFlags: Int,
    private val defaults: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The button gets the flags captured at creation, not the incoming changed value, with bit 0
     * set so it recomposes unconditionally.
     */
    override fun invoke(composer: Composer, changed: Int) {
        (@Composable { SignatureButton(modifier, enabled, loading, outlined, Color(backgroundColor.toULong()), Color(borderColor.toULong()), text, Color(textColor.toULong()), onClick) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
    }
}
