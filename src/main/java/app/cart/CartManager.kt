package app.cart

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.checkout2.Selection
import app.checkout2.SelectionItem
import app.payment.TippingState
import digital.purs.androidpurs.screens.store.Item
import digital.purs.androidpurs.screens.store.Modification
import digital.purs.androidpurs.screens.store.ModifierObjects
import digital.purs.androidpurs.screens.store.TippingOption
import digital.purs.androidpurs.screens.store.TippingOptions

/**
 * The cart of the checkout flow: the selection that is sent with an order, the item being edited
 * in the item sheet, and the tip, tax and reward-point amounts. CheckoutViewModel replaces the
 * states with its own when it creates the cart.
 */
class CartManager {
    var cartSelection: MutableState<Selection?> = mutableStateOf(Selection())
    /** The selection as a State (the cart rows read their lines from it). */
    val valueState: androidx.compose.runtime.State<Selection?> get() = cartSelection
    var selectedItemState: MutableState<SelectionItem?> = mutableStateOf(null)
    var isActive: MutableState<Boolean> = mutableStateOf(false)
    var tippingState: TippingState = TippingState()
    var _taxAmount: MutableIntState = mutableIntStateOf(0)
    var locationName: MutableState<String> = mutableStateOf("")
    var tipAmount: MutableIntState = mutableIntStateOf(0)
    val tippingOptions: MutableState<TippingOptions> = mutableStateOf(TippingState.orDefaultOptions(null))
    /** Set while a newly chosen tip is being applied to the selection. */
    val isRefreshing: MutableState<Boolean> = mutableStateOf(false)

    /** Replaces the cart with the given items of the given location. */
    fun setCart(item: String, id: String, cl: List<SelectionItem>) {
        locationName.value = item
        cartSelection.value = (cartSelection.value ?: Selection()).copy(items = cl, purs_location_id = id)
    }

    /** A null list falls back to the default FIXED presets. */
    fun setTippingOptions(opts: TippingOptions?) {
        tippingOptions.value = TippingState.orDefaultOptions(opts)
    }

    /**
     * Selects the option and writes its tip, computed on the subtotal, into the selection (no
     * option: the selected one stays); the tip is then applied, so isRefreshing clears.
     */
    fun updateTipping(subtotal: Int, selectedOption: TippingOption?) {
        val option = selectedOption ?: tippingState.selectedOptionState.value
        tippingState.selectOption(option)
        val tip = TippingState.calculateTipAmount(subtotal, option)
        cartSelection.value = currentSelection()?.copy(tip = tip)
        isRefreshing.value = false
    }

    /**
     * Sums, per cart item, the variation price plus the prices of its modifiers, times the
     * quantity. Ids missing from the maps count as 0.
     */
    fun calculateSubtotal(
        modifierMap: SnapshotStateMap<String, Modification>,
        variationMap: SnapshotStateMap<String, Modification>
    ): Int {
        val items = cartSelection.value?.items ?: return 0
        return items.sumOf { item ->
            val variationPrice = variationMap[item.menuItemId]?.price ?: 0
            val modifierPrice = item.modifiers.sumOf { modId -> modifierMap[modId]?.price ?: 0 }
            (variationPrice + modifierPrice) * item.quantity
        }
    }

    /** Starts editing a new selection of the item: its first variation, quantity 1, no modifiers. */
    fun setCurrentItem(item: Item) {
        selectedItemState.value = SelectionItem(
            menuItemId = item.variations.first(),
            quantity = 1,
            modifiers = emptyList(),
            id = item.id,
            name = item.name,
            imageUrl = item.image_url
        )
    }

    /** The service zone is sent as the ticket name. */
    fun setServiceType(serviceType: String) {
        setTicketName(serviceType)
    }

    fun setTicketName(ticketName: String) {
        cartSelection.value = currentSelection()?.copy(ticket_name = ticketName)
    }

    fun setLocationId(locationId: String?) {
        cartSelection.value = currentSelection()?.copy(purs_location_id = locationId)
    }

    fun setCustomerName(name: String) {
        cartSelection.value = currentSelection()?.copy(customer_name = name)
    }

    /**
     * A tap on modifier [id] of [group] in the item sheet: in an exactly-one group it replaces the
     * group's choice; in any other group it is added, or removed when already chosen.
     */
    fun addModification(id: String, group: ModifierObjects) {
        val item = selectedItemState.value ?: return
        selectedItemState.value = when {
            group.min == 1 && group.max == 1 -> item.copy(modifiers = item.modifiers.filter { !group.modifiers.contains(it) } + id)
            item.modifiers.contains(id) -> item.copy(modifiers = item.modifiers - id)
            else -> item.copy(modifiers = item.modifiers + id)
        }
    }

    /** Counts the modifiers of the edited item that belong to the group. */
    fun countSelected(groupId: ModifierObjects): Int {
        val modifiers = selectedItemState.value?.modifiers ?: return 0
        return modifiers.count { modId -> groupId.modifiers.contains(modId) }
    }

    /** Cart lines counted by quantity: two lattes and a bagel are 3. */
    fun itemCount(): Int = cartSelection.value?.items?.sumOf { it.quantity } ?: 0

    companion object {
        /** One line's price: (variation + its modifiers) x quantity; no line is 0. */
        fun totalPrice(
            item: SelectionItem?,
            modifierMap: SnapshotStateMap<String, Modification>,
            variationMap: SnapshotStateMap<String, Modification>
        ): Int {
            if (item == null) return 0
            val variationPrice = variationMap[item.menuItemId]?.price ?: 0
            val modifierPrice = item.modifiers.sumOf { modId -> modifierMap[modId]?.price ?: 0 }
            return (variationPrice + modifierPrice) * item.quantity
        }
    }

    /**
     * The selection read without subscribing the caller: the setters run inside composition (the
     * start route), where reading and then writing the same state would recompose for ever.
     */
    private fun currentSelection(): Selection? = Snapshot.withoutReadObservation { cartSelection.value }
}
