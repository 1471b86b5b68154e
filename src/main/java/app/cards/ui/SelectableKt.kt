/*
 * Adds a selectable modifier that combines click handling with a selected semantics flag, built
 * inside inspectable with no inspector info.
 */
package app.cards.ui

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.inspectable
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics

fun Modifier.selectable(
    selected: Boolean,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    enabled: Boolean,
    role: Role?,
    onClick: () -> Unit,
) =
    inspectable(NoInspectorInfo) {
        // clickable supplies the click handling, role, enabled state and indication. The semantics
        // block then marks the node selected or not, so accessibility services can report the
        // selection.
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            role = role,
            onClick = onClick,
        ).semantics {
            this.selected = selected
        }
    }
