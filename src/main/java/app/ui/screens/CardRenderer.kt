package app.ui.screens

import app.util2.PromotionsPanel
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class CardRenderer(
    private val border: B0.f_2,
    private val label: String,
    private val color: Long,
    private val contentDescription: String,
    private val textStyle: Y0.o_2,
    private val enabled: Boolean,
    private val disabledColor: Long,
    private val modifier: Modifier,
    private val interactionSource: x0.q_2,
    private val onClick: () -> Unit,
    private val flags: Int,
    private val flags2: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // All twelve values are fixed at construction, so changing any of them needs a new
        // instance. Only flags receives bit 1. flags2 is passed on as given.
        val newFlags = updateChangedFlags(flags or 1)
        PromotionsPanel.Card(
            border,
            label,
            color,
            contentDescription,
            textStyle,
            enabled,
            disabledColor,
            modifier,
            interactionSource,
            onClick,
            composer,
            newFlags,
            flags2
        )
    }
}
