package app.checkout

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import app.cart.CartManager
import app.promotions.Promotion
import app.promotions.Promotions
import app.signin.PursApiClient
import digital.purs.androidpurs.screens.store.Modification
import kotlinx.serialization.json.Json

/**
 * The user's promotions (as fetched from /user/promotions) and the ones applied to the current
 * order. Only the first applied promotion is sent with an order. One instance is shared by the
 * view models that show or apply promotions; hasError flags a failed request of the screen that
 * owns the instance.
 */
class PromotionViewModel(private val kind: Int = 0) : ViewModel() {
    val state: MutableState<Promotions?> = mutableStateOf(null)
    val promotions: MutableState<List<Promotion>> = mutableStateOf(emptyList())
    val hasError: MutableState<Boolean> = mutableStateOf(false)

    /** The login flow's error messenger (kind 2): the message shown while [visible] is true. */
    val message: MutableState<String?> = mutableStateOf(null)
    val visible: MutableState<Boolean> get() = hasError

    fun showError(text: String) {
        message.value = text
        hasError.value = true
    }

    fun getFirstPromotion(): Promotion? = promotions.value.firstOrNull()

    fun isSelected(promotion: Promotion): Boolean = promotions.value.contains(promotion)

    fun addPromotion(promotion: Promotion) {
        promotions.value = promotions.value + promotion
    }

    /**
     * Discount of the first applied promotion on the cart subtotal for the given payment method.
     */
    fun calculateDiscount(
        paymentType: PaymentType,
        modifierMap: SnapshotStateMap<String, Modification>,
        variationMap: SnapshotStateMap<String, Modification>,
        cart: CartManager
    ): Int {
        val promotion = getFirstPromotion() ?: return 0
        val required = promotion.required_payment_method
        if (required != null && !required.contains(paymentType.name)) {
            return 0
        }
        val subtotal = cart.calculateSubtotal(modifierMap, variationMap)
        val items = cart.cartSelection.value?.items ?: emptyList()
        val itemCount = promotion.discounted_items?.let { discounted ->
            items.filter { item -> discounted.contains(item.menuItemId) || discounted.contains(item.id) }
                .sumOf { item -> item.quantity }
        } ?: 0
        return discountFor(promotion, subtotal, itemCount)
    }

    /**
     * Loads the promotions. Without shouldReload, promotions already loaded are kept.
     */
    suspend fun refreshPromotions(context: Context, shouldReload: Boolean) {
        if (!shouldReload && state.value != null) {
            return
        }
        val json = Json { ignoreUnknownKeys = true }
        PursApiClient.fetchPromotions(
            onFailure = { hasError.value = true },
            onSuccess = { body ->
                hasError.value = false
                state.value = json.decodeFromString(Promotions.serializer(), body.toString())
            }
        )
    }

    companion object {
        /**
         * The promotion's discount on the amount (no item count); no promotion gives 0.
         */
        fun discountOf(promotion: Promotion?, amount: Int): Int {
            if (promotion == null) {
                return 0
            }
            return discountFor(promotion, amount, 0)
        }

        /**
         * Outside the promotion's subtotal range there is no discount. Otherwise the per-item
         * amount times the discounted items, then the per-order amount, then the percentage;
         * never more than the subtotal.
         */
        private fun discountFor(promotion: Promotion, subtotal: Int, itemCount: Int): Int {
            val minimum = promotion.minimum_subtotal
            val maximum = promotion.maximum_subtotal
            if ((minimum != null && subtotal < minimum) || (maximum != null && subtotal > maximum)) {
                return 0
            }
            val perItem = promotion.amount_per_item
            val discount = when {
                perItem != null && itemCount > 0 -> perItem * itemCount
                promotion.amountPerOrder != null -> promotion.amountPerOrder
                promotion.percentDiscount != null -> subtotal * promotion.percentDiscount / 100
                else -> 0
            }
            return discount.coerceIn(0, maxOf(subtotal, 0))
        }
    }
}
