/*
 * Stores five untyped slots and a mode, and on invocation casts each slot back to the type that
 * mode expects. Callers must therefore put the right objects in the right slots, or the casts
 * throw a ClassCastException. Mode 0 prepares notifications and opens the payment screen, mode 1
 * builds a geo: intent for the store address, mode 2 hides the keyboard and selects an item, and
 * other modes delegate to a ClickHandler.
 */
package app.payment

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.checkout.CheckoutViewModel
import config.AppConfig
import kotlinx.coroutines.CoroutineScope
import app.ui.screens.PermissionRequester
import app.environment.AppEnvironment as CommonHelpers
import app.eula2.EventTracker
import androidx.activity.result.ActivityResultLauncher
import app.signin.AuthManager
import androidx.navigation.NavHostController
import app.ui.click.ClickHandler
import app.ui.click.ClickTarget
import androidx.compose.material.ModalBottomSheetState
import app.ui.input.ClickConfig
import digital.purs.androidpurs.screens.store.Item
import kotlin.jvm.internal.Lambda

/**
 * Click actions, chosen by [mode]:
 * 0 — create the orders notification channel, start the payment and open the payment screen;
 * 1 — open the store address in a maps app;
 * 2 — hide the keyboard and select an item unless it is unavailable;
 * other — forward the click to its handler.
 */
class PaymentActions(
    private val target: Any?,
    private val owner: Any?,
    private val subject: Any?,
    private val detail: Any?,
    private val extra: Any?,
    private val mode: Int
) : Lambda<Unit>(0), Function0<Unit> {

    /**
     * Puts viewModel in target and context in owner, puts address, city and state in subject,
     * detail and extra, and sets mode 1.
     */
    constructor(
        viewModel: CheckoutViewModel,
        address: String?,
        city: String?,
        state: String?,
        context: Context
    ) : this(viewModel, context, address, city, state, 1)

    override fun invoke() {
        when (mode) {
            // target is a caller-supplied action that runs before any notification or navigation
            // work.
            0 -> {
                (target as () -> Unit).invoke()
                val context = owner as Context
                // The orders channel is created only outside an instant app and only when
                // AppConfig enables notifications. Creating a channel whose id already exists is
                // accepted by NotificationManager.
                if (!CommonHelpers.isInstantApp2(context)) {
                    if (AppConfig.isNotificationsEnabled()) {
                        val channel = NotificationChannel(
                            "digital.purs.androidpurs.channel.orders",
                            "orders",
                            NotificationManager.IMPORTANCE_HIGH
                        )
                        channel.description = "orders notifications"
                        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                                as NotificationManager
                        manager.createNotificationChannel(channel)
                    }
                }
                (detail as ActivityResultLauncher<String>?)?.let { PermissionRequester(context, it).invoke() }
                // Navigation comes last, after the notification permission has been asked with the same context.
                AuthManager.navigateTo(
                    extra as NavHostController,
                    "payment_activity", true
                )
            }
            1 -> {
                val viewModel = target as CheckoutViewModel
                val context = owner as Context
                // Each part is encoded with spaces left as they are, a null part becomes empty,
                // and the parts are joined by '+'. For example, "1 Main St", "Austin" and "TX"
                // become q=1+Main+St+Austin+TX after the space replacement below, and all-null
                // input gives q=++.
                val query = Uri.encode((subject as String?) ?: "", " ") + "+" + Uri.encode((detail as String?) ?: "", " ") + "+" + Uri.encode((extra as String?) ?: "", " ")
                val gmmIntentUri = Uri.parse(
                    ("geo:0,0?q=" + query).replace(' ', '+')
                )
                val mapIntent = Intent(Intent.ACTION_VIEW)
                mapIntent.data = gmmIntentUri
                // The event is recorded before startActivity, so it is logged even if no app
                // handles the intent. A missing store menu is recorded as "no name".
                EventTracker.recordEventWithProperties(
                    "OpenInMapsButtonTapped",
                    mapOf("Location" to (viewModel.storeMenu.value?.name ?: "no name"))
                )
                context.startActivity(mapIntent)
            }
            2 -> {
                // The keyboard is hidden on every tap, including taps on sold-out items, which
                // otherwise do nothing.
                val softwareKeyboardController = target as SoftwareKeyboardController?
                softwareKeyboardController?.hide()
                val viewModel = owner as CheckoutViewModel
                val selectedItem = subject as Item
                if (!viewModel.isItemSoldOut(selectedItem)) {
                    viewModel.onItemSelected(
                        detail as ModalBottomSheetState,
                        extra as CoroutineScope,
                        selectedItem
                    )
                }
            }
            else -> {
                // The fallback mode passes owner as the click callback and uses target as the
                // ClickHandler that receives it.
                val onClick = owner as Function0<*>
                val clickTarget = subject as ClickTarget?
                (target as ClickHandler).handleClick(onClick, clickTarget, detail as String?, extra as ClickConfig?)
            }
        }
    }
}
