package app.cards.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import app.core.FontTokens
import app.permission.CameraPermissionRequest
import app.permission.PermissionComposables
import app.permission.PermissionDialogs
import app.permission.PermissionViewModel
import app.scan.ScanDataState
import app.ui.MultiCaseLambda
import app.ui.screens.PermissionRequester
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import unnamed.ItemsLambda

/**
 * The camera scan screen (routes "scan_qr" and "qr_code_scanner", PaymentRouteContent kind 1, and the
 * tab bar's SCAN tab with its [ScanDataState]): asks for the camera (CameraPermissionRequest), then
 * shows the back camera's picture while its frames go to the barcode analyzer (MultiCaseLambda); a
 * store's link read from a code restarts MainActivity with it (ScreenEffectLambda variant 9).
 * Called in compiled form (composer, changed flags, default mask).
 */
object PermissionScreens {
    fun PermissionScreen(
        viewModel: PermissionViewModel,
        navController: NavHostController,
        scanData: ScanDataState?,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        (@Composable { ScanScreen(viewModel, navController, scanData) } as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}

@Composable
private fun ScanScreen(viewModel: PermissionViewModel, navController: NavHostController, scanData: ScanDataState?) {
    val context = LocalContext.current
    val activity = context.activity()
    val lifecycleOwner = LocalLifecycleOwner.current
    val cameraGranted = remember { mutableStateOf(false) }
    val rationaleShown = remember { mutableStateOf(false) }
    val deniedShown = remember { mutableStateOf(false) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            cameraGranted.value = true
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            // Denied once: Android lets the app explain and ask again.
            rationaleShown.value = true
        } else {
            // Denied for good: only the app's settings can turn the camera on.
            deniedShown.value = true
        }
    }
    LaunchedEffect(Unit) {
        @Suppress("UNCHECKED_CAST")
        val request = CameraPermissionRequest(context, cameraGranted, activity, rationaleShown, launcher, null)
            as suspend CoroutineScope.() -> Unit
        request(this)
    }
    DisposableEffect(lifecycleOwner) {
        // Back from the app's settings: pick up a camera grant made there.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
            ) cameraGranted.value = true
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    val leave = {
        rationaleShown.value = false
        deniedShown.value = false
        // From the Scan tab: the scanner resets and Discover shows (unnamed/ItemsLambda's else kind).
        if (scanData != null) ItemsLambda(5, scanData, navController).invoke(null, null, null, null) else navController.popBackStack()
        Unit
    }

    Box(Modifier.fillMaxSize()) {
        if (cameraGranted.value) {
            val cameraProvider = remember { ProcessCameraProvider.getInstance(context) }
            // The analyzer's last code read; ScreenEffectLambda variant 9 stores each one here.
            val scanned = remember { Ref.ObjectRef<MutableState<String>>().also { it.element = mutableStateOf("") } }
            AndroidView(
                factory = { viewContext ->
                    MultiCaseLambda(cameraProvider, lifecycleOwner, scanned, viewModel, activity, 5).invoke(viewContext) as View
                },
                modifier = Modifier.fillMaxSize()
            )
        }
        // The screen's header: "SCAN" and the QR scanner icon (PermissionComposables.scanIcon).
        PermissionComposables.scanIcon.invoke(currentComposer, 0)
    }

    if (rationaleShown.value) {
        AlertDialog(
            onDismissRequest = { leave() },
            title = { Text("Camera permission", fontFamily = FontTokens.Primary) },
            text = { Text("The camera is needed to scan a store's QR code and open its menu.", fontFamily = FontTokens.Primary) },
            confirmButton = {
                TextButton(onClick = {
                    rationaleShown.value = false
                    PermissionRequester(launcher).invoke()
                }) { Text("Allow", fontFamily = FontTokens.Primary) }
            },
            dismissButton = { TextButton(onClick = { leave() }) { PermissionDialogs.cancelButton.invoke(this, currentComposer, 0) } }
        )
    }
    if (deniedShown.value) {
        AlertDialog(
            onDismissRequest = { leave() },
            title = { Text("Camera permission denied", fontFamily = FontTokens.Primary) },
            text = { Text("Turn on the camera for this app in Settings to scan a store's QR code.", fontFamily = FontTokens.Primary) },
            confirmButton = {
                TextButton(onClick = {
                    deniedShown.value = false
                    context.startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                    )
                }) { Text("Settings", fontFamily = FontTokens.Primary) }
            },
            dismissButton = { TextButton(onClick = { leave() }) { PermissionDialogs.cancelButton.invoke(this, currentComposer, 0) } }
        )
    }
}

/** The activity behind a composition's context (themes wrap it). */
private tailrec fun Context.activity(): Activity =
    if (this is Activity) this else (this as ContextWrapper).baseContext.activity()
