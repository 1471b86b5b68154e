/*
 * Builds the profile screen and its list sections, with every entry point taking the caller's
 * Composer and running its body through compose. The screen places a Scaffold with a back-arrow
 * top bar inside a ModalBottomSheetLayout. The sheet content and the scaffold body receive the
 * same sheetState, so the list's delete row can open the sheet that the sheet lambda draws. Each
 * section shows its rows according to the signedIn and instantApp flags or
 * AuthManager.currentUser. Footer reads the view model's errorMessage and isProcessing states.
 */
package app.util2

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.compose.foundation.layout.PaddingValues
import app.cart.CartManager
import app.compose.lambdas.ComposeLambda3
import app.eula.ButtonLabelContent
import app.eula.ContinueAction
import app.eula.SheetLayoutLambda
import app.eula.EULAViewModel
import app.eula.LazyColumnLambda
import app.eula.OpenAppLinkLambda
import app.environment.AppEnvironment
import app.signin.AuthManager
import kotlinx.coroutines.launch

/**
 * The profile and settings screen ("settings", "profile"): one list of sections (see
 * app.eula.LazyListItemLambda for their order) and a bottom sheet that confirms deleting the
 * account. Each function takes the composer by hand, as its compiled callers pass it.
 */
object ProfileScreensKt {
    /**
     * Calls the lambda through its compiled signature, passing the caller's composer and 1 as the
     * changed flags. This relies on the Compose compiler representing a parameterless composable
     * lambda as a function of (Composer, Int).
     */
    internal fun compose(composer: Composer, content: @Composable () -> Unit) {
        // A cast to a generic function type can't be checked at runtime, hence the suppression.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 1)
    }

    /**
     * The entry point for callers that hold a Composer. The changed value is passed unchanged to
     * Profile, which only forwards it to ComposeLambda3.
     */
    fun ProfileScreen(
        cart: CartManager,
        viewModel: EULAViewModel,
        navController: NavHostController,
        sheetState: ModalBottomSheetState,
        composer: Composer,
        changed: Int
    ) = compose(composer) { Profile(cart, viewModel, navController, sheetState, changed) }

    @Composable
    private fun Profile(
        cart: CartManager,
        viewModel: EULAViewModel,
        navController: NavHostController,
        sheetState: ModalBottomSheetState,
        changed: Int
    ) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // The sheet layout wraps the whole scaffold, so the sheet covers the top bar as well. The
        // same sheetState also goes to ComposeLambda3, so rows in the list can show the sheet.
        ModalBottomSheetLayout(
            sheetState = sheetState,
            // The delete-account sheet.
            sheetContent = { SheetLayoutLambda(viewModel, navController, sheetState, 0).invoke(this, currentComposer, 0) }
        ) {
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = { Text("Profile") },
                        navigationIcon = {
                            IconButton(onClick = { navController.popBackStack() }) {
                                // The auto-mirrored arrow flips in right-to-left layouts. The
                                // button pops one entry off the navController's back stack.
                                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                            }
                        }
                    )
                }
            ) { padding ->
                // The scaffold's content: ComposeLambda3 kind 1 (profileContent).
                ComposeLambda3(cart, viewModel, navController, sheetState, changed).invoke(padding, currentComposer, 0)
            }
        }
    }

    /**
     * Inside this object, calls to Row resolve to this member, not the layout Row. clickable comes
     * before padding, so the whole padded area takes the touch.
     */
    @Composable
    internal fun Row(text: String, onClick: () -> Unit) {
        Box(
            Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
            contentAlignment = Alignment.CenterStart
        ) { Text(text, style = MaterialTheme.typography.body1) }
    }

    /** The signed-in user's phone number. */
    fun SettingsSection(navController: NavHostController, signedIn: Boolean, instantApp: Boolean, composer: Composer, changed: Int) =
        compose(composer) {
            val user = AuthManager.currentUser
            // Needs both the caller's signedIn flag and a non-null user read again here; the text
            // shown is the user's username.
            if (signedIn && user != null) Text(user.username, Modifier.padding(16.dp), style = MaterialTheme.typography.h6)
        }

    /**
     * Draws only a divider; none of the parameters are read.
     */
    fun FlagSection(changed: Int, composer: Composer, instantApp: Boolean) =
        compose(composer) { Divider() }

    fun NavigationSection(viewModel: EULAViewModel, navController: NavHostController, composer: Composer, changed: Int) =
        compose(composer) {
            // NavigationAction is built with navController and code 14, and the result is invoked
            // when the row is tapped.
            Row("Notifications") { app.ui.compose.NavigationAction(navController, 14)() }
            // The legal documents (renderLegalDocument, loaded by loadEula / loadPrivacy).
            licenseAgreementButton(viewModel, navController, currentComposer, 0)
            privacyFooter(viewModel, navController, currentComposer, 0)
        }

    /** The app's system settings page (notification permission); an Instant App has none. */
    fun ToggleSection(viewModel: EULAViewModel, instantApp: Boolean, composer: Composer, changed: Int) =
        compose(composer) {
            val context: Context = LocalContext.current
            if (!instantApp) Row("App settings", OpenAppLinkLambda(viewModel, context, 0))
        }

    fun SettingsContent(viewModel: EULAViewModel, signedIn: Boolean, instantApp: Boolean, composer: Composer, changed: Int) =
        compose(composer) {
            val context: Context = LocalContext.current
            // Shown in every state, using variant 1 of the same link handler that the App settings
            // row uses with variant 0.
            Row("About", OpenAppLinkLambda(viewModel, context, 1))
        }

    /** Signed out: the way to sign in. */
    fun SheetSection(cart: CartManager, navController: NavHostController, signedIn: Boolean, instantApp: Boolean, composer: Composer, changed: Int) =
        compose(composer) {
            // Uses the same NavigationAction builder as Notifications, with code 4.
            if (!signedIn) Row("Sign in") { app.ui.compose.NavigationAction(navController, 4)() }
        }

    fun SheetStateSection(viewModel: EULAViewModel, sheetState: ModalBottomSheetState, signedIn: Boolean, instantApp: Boolean, composer: Composer, changed: Int) =
        compose(composer) {
            // The scope is remembered with this composition so the sheet animation can outlive the
            // click handler. show() suspends, which is why it needs a launch.
            val scope = rememberCoroutineScope()
            // Needs both a signed-in user and a non-Instant App.
            if (signedIn && !instantApp) Row("Delete account") { scope.launch { sheetState.show() } }
        }

    /** Signed in: sign out (the session is cleared and the app starts again). */
    fun NavigationFooter(viewModel: EULAViewModel, navController: NavHostController, composer: Composer, changed: Int) =
        compose(composer) {
            val context: Context = LocalContext.current
            // Unlike the other sections, this checks AuthManager.currentUser directly instead of a
            // signedIn flag. ContinueAction variant 1 handles the tap.
            if (AuthManager.currentUser != null) Row("Sign out", ContinueAction(1, viewModel, context, navController))
        }

    /** A failed account action's message, and a spinner while one runs. */
    fun Footer(viewModel: EULAViewModel, composer: Composer, changed: Int) =
        compose(composer) {
            val message = viewModel.errorMessage.value
            // The error message and the spinner are independent, so both, either or neither can
            // appear.
            if (message != null) Text(message, Modifier.padding(16.dp), color = MaterialTheme.colors.error)
            // Always drawn, so the list ends with 24dp of room even when nothing else shows.
            Spacer(Modifier.height(24.dp))
            if (viewModel.isProcessing.value) {
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }
        }
}

/** The profile's list of sections inside the scaffold's [padding] (ComposeLambda3 kind 1 draws it). */
@Composable
fun profileContent(
    cart: CartManager,
    viewModel: EULAViewModel,
    navController: NavHostController,
    sheetState: ModalBottomSheetState,
    padding: PaddingValues
) {
    // Signed in: the session has a current user. Instant App: no push settings, no account actions.
    val signedIn = AuthManager.currentUser != null
    // Both flags are worked out on each composition and passed into LazyColumnLambda along with
    // the rest.
    val instantApp = AppEnvironment.isInstantApp2(LocalContext.current)
    // The Scaffold's padding keeps the list clear of the top bar.
    LazyColumn(Modifier.fillMaxSize().padding(padding)) {
        // The LazyColumnLambda is invoked as the LazyListScope body, so it is what adds the list's
        // items.
        LazyColumnLambda(navController, signedIn, instantApp, viewModel, cart, sheetState, 0).invoke(this)
    }
}
