package unnamed

import A9.i_2
import H0.s_2
import S8.v_2
import Z0.A_2
import a0.Y_2
import a0.u0_2
import app.checkout.PromotionViewModel
import app.promotions.Promotion
import b2.c_2
import app.ui.components.U_2
import app.ui.components.b0_2
import app.ui.components.c0_2
import p9.B_2
import scheduling.e_2
import v0.o_2

/**
 * ActionLambda's library kinds, moved out of ActionLambda.kt word for word with the constructors that
 * select them, so that its kind 0 (the promotion card's tap) builds: 1 and 2 are Compose foundation's
 * text field (the selection handle's onChange update, and the tap that focuses the field or shows the
 * keyboard, `SoftwareKeyboardController.ShowKeyboard`), 3 hands a String to `b2.c_2`'s `a.g` (an R8-renamed library class that no app file names), 4 is Compose
 * material's ModalDrawer scrim close (`DrawerValue.Closed`: confirm the change, then launch close).
 * This file stays out of the build.
 */
class ActionLambdaRest(
  private val kind: Int,
  private val target: Any?,
  private val payload: Any?,
  private val enabled: Boolean,
) : () -> Any? {
  /**
   * The secondary constructors fix kind 1 and 2 and reorder their arguments into the primary
   * layout.
   */
  constructor(target: s_2, enabled: Boolean, payload: i_2) :
    this(1, target, payload, enabled)

  constructor(target: u0_2, payload: o_2, enabled: Boolean) :
    this(2, target, payload, enabled)

  override fun invoke(): Any? = when (kind) {
    1 -> {
      val session = target as s_2
      val fallback = Y_2.b
      val onChange = payload as i_2
      if (fallback != fallback && session.f && !session.e) {
        onChange(fallback)
      }
      // Stores the latest flag and callback on the session regardless of the check above.
      session.b = enabled
      session.c = onChange
    }
    2 -> {
      val session = target as u0_2
      val fallback = payload as o_2
      // The fallback runs when session.b() is false. Otherwise the keyboard is requested only when
      // enabled is false and a pending request accepts it.
      if (!session.b()) {
        fallback.a()
      } else if (!enabled) {
        val request = session.d
        if (request != null && request.a()) {
          request.b.a(A_2.ShowKeyboard)
        }
      }
      // Kind 2 always reports true to its caller.
      true
    }
    3 -> {
      if (enabled) {
        val outer = target as c_2
        val submit = payload as String
        outer.a.g(submit)
      }
      Unit
    }
    else -> {
      if (enabled) {
        val controller = target as b0_2
        // Proceeds only if the change to Closed is accepted. The launched U_2 receives the
        // controller.
        if (controller.a.b.invoke(c0_2.Closed) as Boolean) {
          B_2.x(payload as e_2, null, null, U_2(controller, null), 3)
        }
      }
      Unit
    }
  }
}
