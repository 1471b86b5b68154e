/*
 * Fetches the menu only when it is missing, belongs to another location or is stale, then rebuilds
 * the menu maps and clears isLoading.
 */
package app.checkout

internal suspend fun CheckoutViewModel.refreshMenuCoroutine() {
        if (storeMenu.value == null || storeMenu.value?.id != previousLocationId || storeMenu.value?.isMenuStale() == true) {
            fetchStoreMenu(previousLocationId)
        }
        rebuildMenuMaps()
        isLoading.value = false
}
