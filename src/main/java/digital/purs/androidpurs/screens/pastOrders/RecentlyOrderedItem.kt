package digital.purs.androidpurs.screens.pastOrders

import androidx.annotation.Keep
import app.checkout2.SelectionItem
import kotlinx.serialization.Serializable

/**
 * equals ignores location_name, purs_location_id and pastOrderItem, so the same selection from two
 * locations counts as one item.
 */
@Keep
@Serializable
data class RecentlyOrderedItem(
    val location_name: String,
    val purs_location_id: String,
    val selectedItem: SelectionItem,
    val pastOrderItem: PastOrderItem
) {
    // Equality depends only on the selected item; its modifier list is compared as an unordered set,
    // so the same modifiers in a different order count as equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecentlyOrderedItem) return false

        return selectedItem.menuItemId == other.selectedItem.menuItemId
                && selectedItem.modifiers.toSet().equals(other.selectedItem.modifiers.toSet())
                && selectedItem.quantity == other.selectedItem.quantity
                && selectedItem.note == other.selectedItem.note
    }

    /**
     * Equal objects must produce equal hashes, or sets and map keys built from these items
     * misbehave.
     */
    override fun hashCode(): Int {
        var result = selectedItem.menuItemId.hashCode()
        result = 31 * result + selectedItem.quantity
        result = 31 * result + selectedItem.note.hashCode()
        return 31 * result + selectedItem.modifiers.toSet().hashCode()
    }
}
