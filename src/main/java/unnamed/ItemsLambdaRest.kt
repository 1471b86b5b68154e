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

/**
 * ItemsLambda's library kind, moved out of ItemsLambda.kt word for word: kind 2 is navigation-compose's
 * NavHost entry content (the entry's LocalOwnersProvider over the saveable state holder, shown while
 * the entry is among the current back stack entries). This file stays out of the build.
 */
class ItemsLambdaRest(
  private val kind: Int,
  private val owner: Any?,
  private val content: Any?,
) : (Any?, Any?, Any?, Any?) -> Any? {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(a: Any?, b: Any?, c: Any?, d: Any?): Any? = when (kind) {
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
    else -> Unit
  }
}
