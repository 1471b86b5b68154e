/*
 * Handles two kinds of input for a PermissionViewModel, chosen by id. With id 0 it takes a Context
 * and starts two background loads; with any other id it takes a JSONArray of notifications and
 * updates the view model's counters from it. The id 0 path starts ScanStateLaunch and
 * ScanCountLaunch on Dispatchers.IO and returns at once. The other path works synchronously, and
 * any exception is printed and swallowed.
 */
package app.permission

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import digital.purs.androidpurs.screens.locations.NotificationMessage
import org.json.JSONArray

class NotificationHandler(
    val viewModel: PermissionViewModel,
    val id: Int
) : kotlin.jvm.internal.Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(input: Any?): Unit {
        when (id) {
            0 -> {
                val context = input as Context
                val vm = viewModel
                val scope: CoroutineScope = MainScope()
                val io: CoroutineDispatcher = Dispatchers.IO
                // Both launches go through launch on separate scopes. isLoading and emptyText
                // are reset between the two calls without waiting for either.
                scope.launch(io, block = ScanStateLaunch(vm, context, null))
                vm.isLoading = false
                vm.emptyText = ""
                MainScope().launch(io, block = ScanCountLaunch(vm, context, null))
                return Unit
            }
            else -> {
                // The input must be a JSONArray, or the cast throws before the try block. Example:
                // messages A RESOLVED, B open with a message, and C open with an empty
                // surface_message give unreadNotificationCount 1, errorMessage set to B's message,
                // and retryCount 2.
                val json = input as JSONArray
                val vm = viewModel
                try {
                    val factory: Json = Json(builderAction = JsonConfigAction.DEFAULT)
                    val raw = json.toString()
                    val result = factory.decodeFromString(string = raw, deserializer = ListSerializer(NotificationMessage.Companion.serializer())) as List<*>
                    // Unresolved notifications that carry a message to surface
                    val filtered = ArrayList<Any?>()
                    for (item in result) {
                        val message = item as NotificationMessage
                        if (message.alert_status != "RESOLVED" && message.surface_message != "") {
                            filtered.add(item)
                        }
                    }
                    val counter: MutableState<Int> = vm.unreadNotificationCount
                    counter.value = filtered.size
                    // errorMessage is written only when at least one message qualifies; otherwise
                    // it keeps its earlier value.
                    if ((counter.value as Number).toInt() > 0) {
                        vm.errorMessage.value = (filtered.first() as NotificationMessage).surface_message
                    }
                    val unresolved = ArrayList<Any?>()
                    for (item in result) {
                        if ((item as NotificationMessage).alert_status != "RESOLVED") {
                            unresolved.add(item)
                        }
                    }
                    vm.retryCount.value = unresolved.size
                } catch (e: Exception) {
                    e.printStackTrace()
                    json.toString()
                }
                return Unit
            }
        }
    }
}
