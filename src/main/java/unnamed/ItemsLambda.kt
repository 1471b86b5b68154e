package unnamed

import B0.P_2
import S8.n_2
import T1.C_2
import app.cart.CartManager
import app.cart.actions.CartItemLambda
import app.checkout.PromotionViewModel
import app.eula.EulaViewModel
import app.navigation.navigateTo
import app.notifications.NotificationsRoute
import app.promotions.Promotion
import app.scan.ScanDataState
import app.scan.ScanTab
import app.ui.compose.NotificationsViewModel
import app.util2.CartItemRow
import app.util2.PromotionCard
import app.util2.formatCents
import app.util2.renderLegalDocument
import app.util2.t5
import app.cards.ui.g4_2
import h0.P0_2
import h0.d0_2
import h0.u_2
import p0.f_2

class ItemsLambda(
  private val kind: Int,
  private val owner: Any?,
  private val content: Any?,
) : (Any?, Any?, Any?, Any?) -> Any? {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(a: Any?, b: Any?, c: Any?, d: Any?): Any? = when (kind) {
    // Here b is the list index and c the composer. a and d are unused.
    0 -> {
      val index = b as Int
      val composer = c as u_2
      val promotion = (owner as List<Promotion>)[index]
      val viewModel = content as PromotionViewModel
      // A promotion counts as applied when it equals n_2.z of the current promotions list.
      val isPromoCode = promotion == n_2.z(viewModel.promotions.value as List<*>)
      // A fixed amount wins over a percentage, e.g. percentDiscount 15 with no amountPerOrder
      // shows "15% Off". Neither gives an empty string.
      val discountAmount = promotion.amountPerOrder?.let { formatCents(it) }
        ?: promotion.percentDiscount?.let { "$it% Off" }
        ?: ""
      PromotionCard(
        discountAmount = discountAmount,
        subText = promotion.longHeader ?: "",
        promoName = promotion.shortHeader ?: "Coupon",
        onApplyClick = ActionLambda(0, viewModel, promotion, isPromoCode),
        isApplied = isPromoCode,
        modifier = androidx.compose.foundation.layout.a_2.l(s0.j.b, 0F, 0F, 8F, 0F, 11),
        composer = composer,
        resultId = 196608,
      )
    }
    1 -> {
      val index = b as Int
      val composer = c as u_2
      val ids = owner as List<Int>
      val id = ids[index]
      CartItemRow(
        id = id,
        value = ((content as CartManager).valueState as d0_2<*>).value,
        onRemoveClick = CartItemLambda(content, ids, index),
        composer = composer,
        resultId = 0,
      )
    }
    2 -> {
      val entry = a as P.j
      val route = b as T1.j
      val composer = c as u_2
      val currentRoutes = (content as P0_2<*>).value as List<*>
      // Composes only when the route equals an entry in the current routes list. lastOrNull picks
      // the last match.
      val currentRoute = currentRoutes.lastOrNull { it == route } as T1.j?
      if (currentRoute != null) {
        val screenContent = t5.c(composer, -1425390790, P_2(15, currentRoute, entry))
        g4_2.a(currentRoute, owner as f_2, screenContent, composer, 456)
      }
      Unit
    }
    3 -> {
      val composer = c as u_2
      NotificationsRoute(owner as NotificationsViewModel, content as C_2, composer, 64)
    }
    4 -> {
      val composer = c as u_2
      renderLegalDocument(owner as EulaViewModel, content as C_2, composer, 72)
    }
    else -> {
      val scanState = owner as ScanDataState
      // The scanner and tab are reset before navigating to customTabBar.
      scanState.scanner.reset()
      scanState.currentTab.value = ScanTab.DISCOVER
      navigateTo(content as C_2, "customTabBar", true)
      Unit
    }
  }
}
