/*
 * Three shared reducer steps, picked by kind, fold g_2 elements into an accumulator and act only
 * on elements that are f_2.
 */
package scheduling

import H4.d_2
import H4.f_2
import V8.g_2
import scheduling.x_2

class ReduceStep(
  private val kind: Int,
) : (Any?, Any?) -> Any? {
  // kind 0 counts matching elements, kind 1 finds the first one, kind 2 records each one into the accumulator
  override fun invoke(a: Any?, b: Any?): Any? = when (kind) {
    // A non-Int accumulator counts as 1, so the first match returns 2, while an accumulator of 0
    // returns the element itself.
    0 -> {
      val element = b as g_2
      if (element is f_2) {
        val current = a as? Int ?: 1
        if (current == 0) element else current + 1
      } else {
        a
      }
    }
    1 -> {
      val first = a as f_2?
      val element = b as g_2
      first ?: element as? f_2
    }
    else -> {
      // Each f_2 has k0 called with the accumulator's a, then fills slot d of arrays b and c
      // before d advances by one.
      val accumulator = a as x_2
      val element = b as g_2
      if (element is f_2) {
        element.k0(accumulator.a)
        val slot = accumulator.d
        accumulator.b[slot] = d_2.a
        accumulator.d = slot + 1
        accumulator.c[slot] = element
      }
      accumulator
    }
  }

  companion object {
    val countStep = ReduceStep(0)
    val firstStep = ReduceStep(1)
    val appendStep = ReduceStep(2)
  }
}
