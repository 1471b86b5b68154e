package app.checkout2

import T1.C_2
import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.checkout.CartItemActionsLambda
import app.checkout.CheckoutViewModel
import app.checkout.ScreenContentLambda2
import app.info.AppInfo
import app.menu.CartBodyLambda
import app.promotions.Promotions
import app.util2.ButtonFactory
import app.ui.components.J0_2
import digital.purs.androidpurs.screens.store.StoreMenuData
import kotlin.jvm.internal.Lambda

/**
 * Builds the cart list. Entries appear in the order they are added here.
 */
class LazyColumnBuilder(
    @JvmField val data: StoreMenuData?,
    @JvmField val viewModel: CheckoutViewModel,
    @JvmField val context: Context,
    @JvmField val navigator: C_2,
    @JvmField val tipping: J0_2,
    @JvmField val flags: Int,
) : Lambda<Unit>(1), Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        val vm = viewModel
        val menuData = data
        // The menu section is added only when store menu data is present.
        if (menuData != null) {
            scope.item(
                null,
                null,
                ButtonFactory.lambda(
                    -226243804,
                    CartBodyLambda(12, menuData, vm),
                    true,
                ),
            )
        }
        val nav = navigator
        // Every single item passes a null key and content type, so entries are identified by
        // position.
        scope.item(
            null,
            null,
            ButtonFactory.lambda(
                -1769559457,
                ScreenContentLambda2(vm, nav, 3),
                true,
            ),
        )
        val value = (vm.cartManager.state as MutableState<*>).value as Selection?
        val size = value?.items?.size ?: 0
        scope.items(
            size,
            key = null,
            itemContent = ButtonFactory.lambda(
                447352680,
                LazyItemsContent(vm, tipping, flags, 0),
                true,
            ),
        )
        // Item actions and promotions are left out in an instant app.
        if (!AppInfo.isInstantApp2(context)) {
            scope.item(
                null,
                null,
                ButtonFactory.lambda(
                    1998238202,
                    CartItemActionsLambda(vm, 3),
                    true,
                ),
            )
            val promos = vm.cartSource.state.value as Promotions?
            val collection = promos?.items
            // The promotions entry needs a non-null, non-empty list.
            if (collection != null && !collection.isEmpty()) {
                scope.item(
                    null,
                    null,
                    ButtonFactory.lambda(
                        369767381,
                        CartItemActionsLambda(vm, 4),
                        true,
                    ),
                )
            }
        }
        // This entry is always last in the list.
        scope.item(
            null,
            null,
            ButtonFactory.lambda(
                -1936309034,
                ScreenContentLambda2(vm, nav, 4),
                true,
            ),
        )
    }
}
