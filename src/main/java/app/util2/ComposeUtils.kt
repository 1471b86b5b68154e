/*
 * Holds a composable that either navigates straight to the tab bar or starts the bank-linking
 * activity for a result, and a helper that turns any Drawable into a Bitmap. The composable
 * registers its result launcher during composition and starts it only from a LaunchedEffect, so
 * the launch happens after registration. Results go to a MultiLambda built from the same context,
 * view model, navigation controller and intent. The bitmap helper first tries to hand back the
 * drawable's own bitmap and otherwise renders the drawable into a newly allocated one.
 */
package app.util2

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.core.graphics.createBitmap
import androidx.navigation.NavHostController
import app.compose.lambdas.BankLinkViewModel
import app.compose.lambdas.LaunchPlaidCoroutine
import app.compose.lambdas.RequestState
import app.compose.lambdas.RequestStates
import app.pastorders.MultiLambda
import app.checkout.CheckoutViewModel
import coil.decode.DecodeUtils
import digital.purs.androidpurs.screens.plaidLinking.PlaidActivity
import coil.size.Scale
import coil.size.Size
import sizing.resolve
import kotlin.math.roundToInt

internal object ComposeUtils {

    @Composable
    fun showPlaidLinking(
        bankLinkViewModel: BankLinkViewModel,
        checkoutViewModel: CheckoutViewModel,
        navHostController: NavHostController,
    ) {
        // Already linked with details: go to the tab bar instead of starting Plaid.
        if (RequestStates.notRequestedState.value == RequestState.SUCCESS_WITH_DETAILS) {
            // A LaunchedEffect keyed on Unit runs the navigation once when this branch enters
            // composition; calling navigate directly in the composable body would repeat it on
            // every recomposition.
            LaunchedEffect(Unit) { navHostController.navigate("customTabBar") }
        } else {
            val context = LocalContext.current
            val intent = Intent(context, PlaidActivity::class.java)
            // The launcher is registered during composition and kept across recompositions, so it
            // must be created here rather than inside the effect that launches it.
            val resultLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult(),
                MultiLambda(context, bankLinkViewModel, navHostController, intent),
            )

            // Also keyed on Unit, so the launch helper runs once per entry into composition and
            // not on recomposition.
            LaunchedEffect(Unit) { LaunchPlaidCoroutine(bankLinkViewModel, resultLauncher, intent, checkoutViewModel) }
        }
    }

    /**
     * Convert Drawable to Bitmap while taking into account whether it is
     * vector or bitmap.
     *
     * @param drawable The Drawable to convert.
     * @param config Bitmap config to use.
     * @param size [Size] for final Bitmap.
     * @param scale [Scale] for final Bitmap.
     * @param reuseExistingBitmap If true don't scale or copy an existing Bitmap with a matching config.
     */
    internal fun drawableToBitmap(
        drawable: Drawable,
        config: Bitmap.Config?,
        size: Size,
        scale: Scale,
        reuseExistingBitmap: Boolean,
    ): Bitmap {
        // Re-use an existing bitmap if it is allowed and valid.
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            // A null or HARDWARE config is treated as ARGB_8888, the same config a new bitmap
            // would get below. For example, a requested HARDWARE config matches an ARGB_8888
            // source bitmap.
            if (bitmap.config == (config?.takeUnless { it == Bitmap.Config.HARDWARE } ?: Bitmap.Config.ARGB_8888)) {
                // With reuse allowed, the source bitmap is returned as is, ignoring size and
                // scale.
                if (reuseExistingBitmap) return bitmap

                // Re-use if it is the right size.
                val scaleFactor = DecodeUtils.computeSizeMultiplier(
                    srcWidth = bitmap.width,
                    srcHeight = bitmap.height,
                    dstWidth = if (size == Size.ORIGINAL) bitmap.width else size.width.resolve(scale),
                    dstHeight = if (size == Size.ORIGINAL) bitmap.height else size.height.resolve(scale),
                    scale = scale,
                )
                // A multiplier of exactly 1.0 means the bitmap already fits the requested size
                // under this scale, so no copy is made.
                if (scaleFactor == 1.0) {
                    return bitmap
                }
            }
        }

        // Create a new bitmap.
        val mutableDrawable = drawable.mutate()
        val dstWidth: Int
        val dstHeight: Int
        // Bitmap dimensions take precedence over intrinsic size; a non-positive size, such as -1
        // from a drawable without an intrinsic size, falls back to 512.
        val width = ((mutableDrawable as? BitmapDrawable)?.bitmap?.width ?: mutableDrawable.intrinsicWidth)
            .takeIf { it > 0 } ?: 512
        val height = ((mutableDrawable as? BitmapDrawable)?.bitmap?.height ?: mutableDrawable.intrinsicHeight)
            .takeIf { it > 0 } ?: 512
        val scaleFactor = DecodeUtils.computeSizeMultiplier(
            srcWidth = width,
            srcHeight = height,
            dstWidth = if (size == Size.ORIGINAL) width else size.width.resolve(scale),
            dstHeight = if (size == Size.ORIGINAL) height else size.height.resolve(scale),
            scale = scale,
        )
        // For example, a 100x50 source with a multiplier of 2.0 gives a 200x100 bitmap; any
        // fractional result is rounded to the nearest pixel.
        dstWidth = (width * scaleFactor).roundToInt()
        dstHeight = (height * scaleFactor).roundToInt()

        val bitmap = createBitmap(
            width = dstWidth,
            height = dstHeight,
            config = config?.takeUnless { it == Bitmap.Config.HARDWARE } ?: Bitmap.Config.ARGB_8888,
        )

        // The current bounds are saved because draw paints into the bounds, which must match the
        // bitmap for the render. They are restored afterwards so the drawable keeps its layout for
        // other users.
        val left = mutableDrawable.bounds.left
        val top = mutableDrawable.bounds.top
        val right = mutableDrawable.bounds.right
        val bottom = mutableDrawable.bounds.bottom

        mutableDrawable.setBounds(0, 0, dstWidth, dstHeight)
        mutableDrawable.draw(Canvas(bitmap))
        mutableDrawable.setBounds(left, top, right, bottom)
        return bitmap
    }
}
