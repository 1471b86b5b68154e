/*
 * Bundles several one-argument cart-screen callbacks into one class. The constructor index picks
 * which branch `invoke` runs, and the companion holds shared instances for indices 0 to 2.
 */
package app.checkout2

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.material.ModalBottomSheetValue
import androidx.navigation.NavOptionsBuilder
import digital.purs.androidpurs.R
import kotlin.jvm.internal.Lambda

/**
 * One-argument callbacks of the cart screen; [i] selects which one runs.
 */
class CartFunction(private val i: Int) : Lambda<Any>(1), Function1<Any, Any> {

    override fun invoke(p1: Any): Any {
        // Any index other than 0, 1 or 2 inflates the failed contact promo layout from a Context,
        // without attaching it to a parent.
        when (i) {
            0 -> {
                // Pops the back stack up to destination id 0, and the Unit result is returned as
                // Any.
                return (p1 as NavOptionsBuilder).popUpTo(0)
            }

            1 -> {
                // True for Hidden or Expanded, and false only for HalfExpanded.
                return (p1 as ModalBottomSheetValue) !== ModalBottomSheetValue.HalfExpanded
            }

            2 -> {
                // Same test as index 1.
                return (p1 as ModalBottomSheetValue) !== ModalBottomSheetValue.HalfExpanded
            }

            else -> return LayoutInflater.from(p1 as Context)
                .inflate(R.layout.failed_contact_promo, null, false)
        }
    }

    companion object {
        @JvmField
        val IS_NOT_HALF_EXPANDED: CartFunction = CartFunction(1)

        @JvmField
        val IS_NOT_HALF_EXPANDED_ALTERNATE: CartFunction = CartFunction(2)

        @JvmField
        val NAVIGATE_CART: CartFunction = CartFunction(0)
    }
}
