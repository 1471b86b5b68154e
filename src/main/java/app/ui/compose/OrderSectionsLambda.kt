/*
 * For kind 0, draws the notification body: a divider, then an UNREAD section for active alerts and
 * a READ section for resolved alerts, each shown only when its list is non-empty. Any other kind
 * calls renderFetchState with the index masked by 14.
 */
package app.ui.compose

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.Divider

class OrderSectionsLambda(private val viewModel: NotificationsViewModel, private val index: Int, private val kind: Int) : (Any, Composer, Int) -> Unit {

    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        if (kind == 0) {
            if ((changed and 81) != 16 || !composer.skipping) {
                Divider(composer, Modifier.height(6.dp))
                // Only the unread section sits inside this replaceable group; the read section
                // comes after it, outside the group.
                composer.startReplaceableGroup(707105939)
                val activeAlerts = viewModel.activeAlerts
                if (activeAlerts.value.isNotEmpty()) {
                    // The flags are the index shifted left 6, masked with 896 and ored with 70; an
                    // index of 2 gives 128 or 70, which is 198.
                    renderNotificationSection("UNREAD", activeAlerts.value, viewModel, composer, index shl 6 and 896 or 70)
                }
                composer.endReplaceableGroup()
                val resolvedAlerts = viewModel.resolvedAlerts
                if (resolvedAlerts.value.isNotEmpty()) {
                    renderNotificationSection("READ", resolvedAlerts.value, viewModel, composer, index shl 6 and 896 or 70)
                }
            } else {
                composer.skipToGroupEnd()
            }
        } else {
            renderFetchState(viewModel, composer, index and 14)
        }
    }
}
