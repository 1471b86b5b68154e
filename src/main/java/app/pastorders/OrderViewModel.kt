package app.pastorders

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/** Past orders, filtered by the store that the app was opened for. */
class OrderViewModel : ViewModel() {
    /** The store whose orders are shown; set from a link's location. */
    val locationId: MutableState<String?> = mutableStateOf(null)
}
