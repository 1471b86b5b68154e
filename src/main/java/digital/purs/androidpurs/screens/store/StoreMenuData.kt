/*
 * Holds one store's details and menu as a serializable record. isMenuStale compares the current
 * wall-clock time against fetchTime, which is set when the object is constructed, and reports
 * whether at least five minutes have passed.
 */
package digital.purs.androidpurs.screens.store

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class StoreMenuData(
    val name: String,
    val id: String,
    val lat: Float? = null,
    val lon: Float? = null,
    val periods: List<Period>? = null,
    val address: Address,
    val photo: String? = null,
    val prep_time: Int? = null,
    val service_zones: List<String> = listOf("TAKEOUT"),
    val menu: Menu? = null,
    val supported_payment_methods: List<String>? = null,
    val tipping_options: TippingOptions? = null,
    val tax_enabled: Boolean? = false,
    @Transient
    val fetchTime: Long = System.currentTimeMillis() // Default is the time of creation
) {
    // Check if the menu data is older than 5 minutes
    fun isMenuStale(): Boolean {
        val currentTime = System.currentTimeMillis()
        // 5 × 60 × 1000 = 300,000 ms, so the comparison below works in milliseconds.
        val fiveMinutes = 5L * 60 * 1000
        // Because the test is >=, data exactly 300,000 ms old already counts as stale.
        return (currentTime - fetchTime) >= fiveMinutes
    }
}
