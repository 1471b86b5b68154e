/*
 * Keeps one ViewModelStore per string key and clears all of them when this ViewModel is cleared.
 */
package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore

class NavBackStackViewModel : ViewModel() {

    companion object {
        val FACTORY = R1.d_2(1)
    }

    val viewModelStores = mutableMapOf<String, ViewModelStore>()

    /**
     * Each store is cleared before the map is emptied, so its view models are cleared before the
     * references are dropped.
     */
    override fun onCleared() {
        viewModelStores.forEach { (_, store) ->
            store.clear()
        }
        viewModelStores.clear()
    }

    /**
     * Lists the keys separated by commas, for example "(a, b)" when the keys are a and b.
     */
    override fun toString(): String {
        val sb = StringBuilder("NavControllerViewModel{")
        sb.append(Integer.toHexString(System.identityHashCode(this)))
        sb.append("} ViewModelStores (")
        val viewModelKeys = viewModelStores.keys.iterator()
        while (viewModelKeys.hasNext()) {
            sb.append(viewModelKeys.next())
            if (viewModelKeys.hasNext()) {
                sb.append(", ")
            }
        }
        sb.append(')')
        return sb.toString()
    }
}
