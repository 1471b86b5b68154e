/*
 * Dispatches on kind. Kinds 0 and 1 render one list row from the index in the second argument,
 * kinds 3 and 4 render a full screen into the Composer in the third, and other kinds reset scan
 * state and navigate. owner and content are cast per kind, so a mismatched kind throws
 * ClassCastException.
 */
package unnamed

import androidx.navigation.NavHostController
import app.cart.CartManager
import app.cart.actions.CartItemLambda
import app.checkout.PromotionViewModel
import app.eula.EulaViewModel
import app.signin.AuthManager
import app.notifications.NotificationsRoute
import app.promotions.Promotion
import app.scan.ScanDataState
import app.util2.ScanTab
import app.ui.compose.NotificationsViewModel
import app.util2.CartItemRow
import app.util2.PromotionCard
import app.util2.MoneyFormat
import app.util2.renderLegalDocument
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Kind 2 (navigation-compose's NavHost entry content, which R8 merged in) is in ItemsLambdaRest.kt,
 * out of the build.
 */
class ItemsLambda(
  private val kind: Int,
  private val owner: Any?,
  private val content: Any?,
) : (Any?, Any?, Any?, Any?) -> Any? {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(a: Any?, b: Any?, c: Any?, d: Any?): Any? = when (kind) {
    0 -> {
      val index = b as Int
      val composer = c as Composer
      val promotion = (owner as List<Promotion>)[index]
      // The card's tap runs ActionLambda kind 0, which clears the promotions and adds this one
      // only when it was not applied, so a tap either removes or replaces the applied promotion.
      val viewModel = content as PromotionViewModel
      // A promotion counts as applied when it equals the first of the current promotions list.
      val isPromoCode = promotion == (viewModel.promotions.value as List<*>).firstOrNull()
      // The fixed amount, formatted as cents, comes first, then the percent, then empty text; a
      // null amount with percentDiscount 15 gives "15% Off".
      val discountAmount = promotion.amountPerOrder?.let { MoneyFormat.formatCents(it) }
        ?: promotion.percentDiscount?.let { "$it% Off" }
        ?: ""
      (@Composable { PromotionCard(
        discountAmount = discountAmount,
        subText = promotion.longHeader ?: "",
        promoName = promotion.shortHeader ?: "Coupon",
        onApplyClick = ActionLambda(0, viewModel, promotion, isPromoCode),
        isApplied = isPromoCode,
        modifier = Modifier.padding(end = 8F.dp),
      ) } as (Composer, Int) -> Unit).invoke(composer, 196608)
    }
    1 -> {
      val index = b as Int
      val composer = c as Composer
      val ids = owner as List<Int>
      // The row reads valueState inside the composable, and the remove callback gets the whole id
      // list plus the index rather than the id.
      val id = ids[index]
      (@Composable { CartItemRow(
        id = id,
        value = ((content as CartManager).valueState as State<*>).value,
        onRemoveClick = CartItemLambda(content, ids, index),
      ) } as (Composer, Int) -> Unit).invoke(composer, 0)
    }
    3 -> {
      val composer = c as Composer
      NotificationsRoute(owner as NotificationsViewModel, content as NavHostController, composer, 64)
    }
    4 -> {
      val composer = c as Composer
      (@Composable { renderLegalDocument(owner as EulaViewModel, content as NavHostController) } as (Composer, Int) -> Unit).invoke(composer, 72)
    }
    else -> {
      // Any kind outside 0, 1, 3 and 4, including 2, reaches this branch, and the scanner and tab
      // are reset before navigateTo is called.
      val scanState = owner as ScanDataState
      scanState.scanner.reset()
      scanState.selectedTab.value = ScanTab.DISCOVER
      AuthManager.navigateTo(content as NavHostController, "customTabBar", true)
      Unit
    }
  }
}
