package app.compose.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.util2.*
import app.ui.*

/** Recompose callback for [ActionButton]. */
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
    // Every captured argument is passed back in constructor order. Only changedFlags gets bit 0
    // set, while defaults goes through unchanged.
    override fun invoke(composer: Composer, changed: Int) {
        ActionButton(modifier, enabled, loading, outlined, backgroundColor, borderColor, text, textColor, onClick, composer, ComposerUtils.updateChangedFlags(changedFlags or 1), defaults)
    }
}
