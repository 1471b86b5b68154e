/*
 * Renders StoreComposables.FeaturedSection from the stored view model, sheet state,
 * NavHostController and modifier. invoke receives a Composer and a changed int and uses both to
 * make the call. Both kind values lead to the same call with the same arguments. The only
 * difference between them is that the else branch copies the modifier into a local first.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.checkout

import kotlin.jvm.internal.Lambda
import app.util2.StoreScreenContent as StoreComposables
import app.checkout.CheckoutViewModel as StoreViewModel
import androidx.compose.runtime.Composable
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavHostController
import androidx.compose.ui.Modifier

class ComposableContentLambda(
    val viewModel: StoreViewModel,
    val sheetState: ModalBottomSheetState,
    val content: NavHostController,
    val modifier: Modifier,
    val changedFlags: Int,
    val kind: Int,
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {
    override fun invoke(save: Any?, errorMessage: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = save as Composer
                (errorMessage as Number).toInt()
                // Bit 1 is forced on before updateChangedFlags, so changedFlags 0x30 becomes 0x31.
                // The incoming int is only cast: a non-Number throws ClassCastException, and its
                // value is not used.
                val flags = updateChangedFlags(changedFlags or 1)
                (@Composable { StoreComposables.FeaturedSection(viewModel, sheetState, content, this.modifier) } as (Composer, Int) -> Unit).invoke(composer, flags)
                return Unit
            }
            else -> {
                val innerContent = save as Composer
                (errorMessage as Number).toInt()
                val error = updateChangedFlags(changedFlags or 1)
                val modifier = this.modifier
                (@Composable { StoreComposables.FeaturedSection(viewModel, sheetState, content, modifier) } as (Composer, Int) -> Unit).invoke(innerContent, error)
                return Unit
            }
        }
    }
}
