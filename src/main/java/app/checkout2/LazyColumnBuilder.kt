/*
 * Fills the cart screen's lazy list in a fixed order: an optional menu header, a
 * ScreenContentLambda2 block, one row per cart item, the cart action and promotion blocks outside
 * instant apps, and a closing ScreenContentLambda2 block. Each entry wraps its content in
 * composableLambdaInstance with its own fixed key and tracking on. The builder reads the cart
 * selection and promotions when it runs, so the row count and which optional blocks appear are
 * fixed for that build.
 */
package app.checkout2

import androidx.navigation.NavHostController
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.checkout.CartScreenLambda as CartItemActionsLambda
import app.checkout.CheckoutViewModel
import app.checkout.ScreenContentLambda2
import app.environment.AppEnvironment as AppInfo
import lambdas.ThreeArgumentLambda as CartBodyLambda
import app.promotions.Promotions
import androidx.compose.material.ModalBottomSheetState
import digital.purs.androidpurs.screens.store.StoreMenuData
import kotlin.jvm.internal.Lambda

class LazyColumnBuilder(
    @JvmField val data: StoreMenuData?,
    @JvmField val viewModel: CheckoutViewModel,
    @JvmField val context: Context,
    @JvmField val navigator: NavHostController,
    @JvmField val tipping: ModalBottomSheetState,
    @JvmField val flags: Int,
) : Lambda<Unit>(1), Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        val vm = viewModel
        val menuData = data
        // The header appears only when menu data is present.
        if (menuData != null) {
            scope.item(
                null,
                null,
                composableLambdaInstance(
                    -226243804,
                    true,
                    CartBodyLambda(12, menuData, vm),
                ) as @Composable LazyItemScope.() -> Unit,
            )
        }
        val nav = navigator
        scope.item(
            null,
            null,
            composableLambdaInstance(
                -1769559457,
                true,
                ScreenContentLambda2(vm, nav, 3),
            ) as @Composable LazyItemScope.() -> Unit,
        )
        val value = (vm.cartStore.cartSelection as MutableState<*>).value as Selection?
        val size = value?.items?.size ?: 0
        // The row count is the selection's item count at build time, or 0 when the selection or
        // its items are null. With a null key, each row is identified by its position and later
        // looks up its item by index.
        scope.items(
            size,
            key = null,
            itemContent = composableLambdaInstance(
                447352680,
                true,
                LazyItemsContent(vm, tipping, flags, 0),
            ) as @Composable LazyItemScope.(Int) -> Unit,
        )
        // Instant apps get neither the action block nor the promotions block.
        if (!AppInfo.isInstantApp2(context)) {
            scope.item(
                null,
                null,
                composableLambdaInstance(
                    1998238202,
                    true,
                    CartItemActionsLambda(vm, 3),
                ) as @Composable LazyItemScope.() -> Unit,
            )
            val promos = vm.cartSource.state.value as Promotions?
            val collection = promos?.items
            // The promotions block needs a non-null, non-empty promotions list.
            if (collection != null && !collection.isEmpty()) {
                scope.item(
                    null,
                    null,
                    composableLambdaInstance(
                        369767381,
                        true,
                        CartItemActionsLambda(vm, 4),
                    ) as @Composable LazyItemScope.() -> Unit,
                )
            }
        }
        scope.item(
            null,
            null,
            composableLambdaInstance(
                -1936309034,
                true,
                ScreenContentLambda2(vm, nav, 4),
            ) as @Composable LazyItemScope.() -> Unit,
        )
    }
}
