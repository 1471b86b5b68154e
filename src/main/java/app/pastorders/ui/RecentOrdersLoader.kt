/*
 * Rebuilds the view model's recently ordered list from past orders saved as JSON in private shared
 * preferences. Each stored order is split into one entry per item, and the result replaces the
 * contents of viewModel.recentlyOrdered.
 */
package app.pastorders.ui

import android.content.Context
import app.util2.SerializerFactory
import digital.purs.androidpurs.screens.pastOrders.PastOrderData
import digital.purs.androidpurs.screens.pastOrders.RecentlyOrderedItem
import kotlinx.serialization.builtins.ListSerializer

class RecentOrdersLoader(private val viewModel: PhoneSignUpViewModel,
                         private val context: Context) {

    suspend fun load() {

        val sharedPreferences = context.getSharedPreferences("recentOrders", Context.MODE_PRIVATE)

        // A missing key yields an empty list, which then clears the view model's list; a malformed
        // string makes decoding throw out of load.
        val pastOrders = sharedPreferences.getString("recentOrders", null).let {
            if (it!= null){
                val jsonSerializer = SerializerFactory.createJson(PastOrderJsonLambda.jsonConfigDefault)
                jsonSerializer.decodeFromString(ListSerializer(PastOrderData.serializer()), it)
            }else{
                listOf()
            }
        }

        // One entry per ordered item, with its selection reset to a single unit and no note
        val mostRecentOrdersSet = mutableSetOf<RecentlyOrderedItem>()
        // Entries that compare equal collapse into one in the set, which also keeps
        // first-insertion order.
        pastOrders.forEach { pastOrder ->
            val pastOrderSelection = pastOrder.selection
            val pastOrderSelections = pastOrder.items
            // Positions from items are used to index selection.items, so every order needs at
            // least as many selection items as items; with 3 items, selection.items[0..2] pair
            // with items[0..2].
            val range = (0 until pastOrderSelections.size)
            range.forEach { i ->
                mostRecentOrdersSet.add(RecentlyOrderedItem(
                    pastOrder.location_name,
                    pastOrder.purs_location_id,
                    pastOrderSelection.items[i].copy(quantity = 1, note=""),
                    pastOrderSelections[i]
                ))
            }
        }

        viewModel.recentlyOrdered.clear()
        viewModel.recentlyOrdered.addAll(mostRecentOrdersSet)
    }
}
