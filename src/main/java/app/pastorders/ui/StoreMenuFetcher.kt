/*
 * Fetches one location's menu and caches it in viewModel.storeMenus under the location id. The
 * request gets an error-screen event callback, and the reply is decoded with a Json that skips
 * unknown keys.
 */
package app.pastorders.ui

import app.signin.ActionCallback
import app.signin.PursApiClient
import app.util2.CrashLogger
import app.util2.SerializerFactory
import digital.purs.androidpurs.screens.discover.featured.GuideLocation
import digital.purs.androidpurs.screens.store.StoreMenuData
import org.json.JSONObject

class StoreMenuFetcher(
    private val location: GuideLocation,
    private val viewModel: PhoneSignUpViewModel
) {
    suspend operator fun invoke() {
        val storeId = location.location_id
        val response = PursApiClient.fetchLocation(
            storeId,
            ScreenEventLambda(viewModel),
            ActionCallback.NONE
        )

        val data = response
        // A null reply stores an explicit null, so the id is present as a key even though no menu
        // exists.
        if (data == null) {
            viewModel.storeMenus[storeId] = null
        } else {
            val json = SerializerFactory.createJson(PastOrderJsonLambda.jsonConfigAlternate)
            try {
                val menuData = json.decodeFromString(StoreMenuData.serializer(), data.toString())
                viewModel.storeMenus[storeId] = menuData
            } catch (error: Exception) {
                error.printStackTrace()
                CrashLogger.reporter?.report(error, "there was an error fetching/serializing the menu. if this is a json error I recommend checking to see if the menu was changed recently")
            }
        }
    }
}
