/*
 * Turns a deep link into app state, then shows the deep-link screen. Parameters are read from the
 * back-stack entry and the URI, and each long key falls back to a one-letter key. A signed-out
 * instant app opened on an auth path gets the AUTH entry point, and this check comes before any
 * location handling. Otherwise a non-blank location id chooses PAYMENT or STORE and fills in
 * checkout, QR payment, past-order and cart state. With neither, no state changes, but the content
 * is still drawn.
 */
package app.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composer
import app.checkout.CheckoutViewModel
import app.payment.QRCodePaymentViewModel
import app.signin2.AppViewModel
import app.signin.AuthManager
import app.signin2.LoginViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry
import app.util.SdkFactory
import app.cards.ui.ActionButton
import app.eula2.EventTracker
import app.environment.AppEnvironment
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import androidx.compose.animation.AnimatedContentScope
import app.pastorders.ui.OrderController
import app.signin2.EntryPoint
import java.net.URLDecoder

// Class: DeepLinkEntryScreen
// Super: kotlin.jvm.internal.Lambda
// Interfaces: Function4
class DeepLinkEntryScreen(
    sdkFactory: SdkFactory,
    private val viewModel: CheckoutViewModel,
    private val screenState: AppViewModel,
    private val linkState: QRCodePaymentViewModel,
    private val orderState: LoginViewModel,
    private val appViewModel: OrderController,
    private val context: Context,
    private val uri: Uri?,
    private val navigation: NavHostController
) : Lambda<Unit>(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        modalType: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        val orderScreenState = appViewModel.uiState
        val isInstant = AppEnvironment.isInstantApp2(context)
        val signedOut = AuthManager.isSignedOut()

        val storeDiscovery = orderScreenState.pastOrderViewModel
        val viewState = viewModel
        val screen = screenState
        val qrClient = linkState
        val vm = orderState

        // The key "location_id" wins, and "l" is read only when the long key gives null.
        val locationId = SdkFactory.getStringParameter(entry, uri, "location_id")
            ?: SdkFactory.getStringParameter(entry, uri, "l")

        val modifier = SdkFactory.getStringParameter(entry, uri, "modifier")
            ?: SdkFactory.getStringParameter(entry, uri, "m")

        val placeholder = SdkFactory.getStringParameter(entry, uri, "p")
        val orderParam = SdkFactory.getStringParameter(entry, uri, "o")

        // "/auth" counts only when it is followed by '/', '?' or the end of the path
        val trimmedPath = uri?.toString()?.let { Uri.parse(it).getPath() }
        // Example: for "/auth/callback", "auth" starts at index 1, the char at index 5 is '/', so
        // this is true; for "/authorize" that char is 'o', so it is false.
        val isAuthPath = trimmedPath != null &&
            trimmedPath.startsWith("/auth", ignoreCase = true) &&
            listOf('/', '?', null).contains(
                trimmedPath.getOrNull(trimmedPath.indexOf("auth") + 4)
            )
        trimmedPath?.getOrNull(trimmedPath.indexOf("auth") + 4)


        // All three conditions must hold. A signed-in user on an auth link falls through to the
        // location branch.
        if (isAuthPath && signedOut && isInstant) {
            val entryPoint = EntryPoint.AUTH
            screen.entryPoint = entryPoint
            vm.entryPoint = entryPoint
        } else if (locationId != null && locationId.isNotBlank()) {
            val isPay = viewState.isCheckingOut
            val hasModifier = viewState.isEnabled

            // A non-blank modifier turns isEnabled off and a blank or missing one turns it on.
            // isCheckingOut is cleared in both cases.
            if (modifier != null && modifier.isNotBlank()) {
                hasModifier.value = false
                isPay.value = false
            } else {
                hasModifier.value = true
                isPay.value = false
            }

            // Any non-null "p", even a blank one, selects PAYMENT. Its value and the location are
            // stored on the QR payment model together.
            if (placeholder != null) {
                qrClient.paymentId = placeholder
                qrClient.locationId = locationId
                val entryPoint = EntryPoint.PAYMENT
                screen.entryPoint = entryPoint
                vm.entryPoint = entryPoint
            } else {
                val entryPoint = EntryPoint.STORE
                screen.entryPoint = entryPoint
                vm.entryPoint = entryPoint
            }

            if (orderParam != null) {
                // o arrives URL-encoded, so "%2F" becomes "/" here. A malformed % escape leaves
                // the callback unset.
                val decoded = runCatching { URLDecoder.decode(orderParam, "UTF-8") }.getOrNull()
                if (decoded != null) qrClient.callbackDeepLinkUrl = decoded
            }

            // The same location id goes to checkout, past-order discovery and the cart, so these
            // screens agree on the store.
            viewState.previousLocationId = locationId
            storeDiscovery.locationId.value = locationId

            val cart = viewState.cartStore
            cart.setLocationId(locationId)
            // A blank or missing modifier gives the ticket name "Takeout".
            cart.setTicketName(modifier?.takeIf { it.isNotBlank() } ?: "Takeout")

            // This is set only after the cart has been seeded with the location and ticket name.
            viewState.initialized = true

            // Tracked events report "no table" in the same cases where the ticket falls back to
            // "Takeout".
            EventTracker.recordEventWithProperties(
                "AppOpenedFromLink",
                mapOf(
                    "Modifier" to (modifier?.takeIf { it.isNotBlank() } ?: "no table"),
                    "LocationId" to locationId
                )
            )
        }

        // This runs after every branch, including when no entry point was set.
        ActionButton.DeepLinkContent(screen, navigation, composer, 72)
    }
}
