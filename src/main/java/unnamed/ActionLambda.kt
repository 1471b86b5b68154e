package unnamed

import app.checkout.PromotionViewModel
import app.promotions.Promotion

/**
 * Kind 0 is the promotion card's tap. Kinds 1-4 are Compose library code that R8 merged in: they are
 * in ActionLambdaRest.kt, out of the build.
 */
class ActionLambda(
  private val kind: Int,
  private val target: Any?,
  private val payload: Any?,
  private val enabled: Boolean,
) : () -> Any? {
  override fun invoke(): Any? = when (kind) {
    0 -> {
      val viewModel = target as PromotionViewModel
      // Both branches clear promotions. Only when enabled is false is the payload added
      // afterwards.
      if (enabled) {
        viewModel.promotions.value = emptyList()
      } else {
        viewModel.promotions.value = emptyList()
        viewModel.addPromotion(payload as Promotion)
      }
    }
    else -> Unit
  }
}
