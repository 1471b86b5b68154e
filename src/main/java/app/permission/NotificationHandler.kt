package app.permission

import android.content.Context
import digital.purs.androidpurs.screens.locations.NotificationMessage
import org.json.JSONArray

/**
 * Id 0 takes a Context and starts the scan loads. Other ids take a JSONArray of notifications and
 * update counter, errorMessage and retryCount.
 */
class NotificationHandler(
    val viewModel: PermissionViewModel,
    val id: Int
) : kotlin.jvm.internal.m_2(1), e9.c_2 {

    override fun invoke(input: Any?): Any? {
        when (id) {
            0 -> {
                val context = input as Context
                val vm = viewModel
                val scope: u9.e_2 = p9.B_2.d()
                val io: w9.e_2 = p9.J_2.b
                // Both launches go through p9.B_2.x on separate scopes. isLoading and emptyText
                // are reset between the two calls without waiting for either.
                p9.B_2.x(scope, io, null, ScanStateLaunch(vm, context, null), 2)
                vm.isLoading.value = false
                vm.emptyText = false
                p9.B_2.x(p9.B_2.d(), io, null, ScanCountLaunch(vm, context, null), 2)
                return R8.y_2.a
            }
            else -> {
                val json = input as JSONArray
                val vm = viewModel
                json.toString()
                // A parse failure, or an element that is not a NotificationMessage, goes to the
                // catch before any update. counter and retryCount then keep their old values.
                try {
                    val factory: D9.b_2 = d6.w0_2.a(JsonConfigAction.DEFAULT)
                    val raw = json.toString()
                    val result = factory.a(raw, C9.d_2(NotificationMessage.Companion.serializer(), 0)) as List<*>
                    // Unresolved notifications that carry a message to surface
                    val filtered = ArrayList<Any?>()
                    for (item in result) {
                        val message = item as NotificationMessage
                        if (message.alert_status != "RESOLVED" && message.surface_message != "") {
                            filtered.add(item)
                        }
                    }
                    val counter: h0.g0_2 = vm.counter
                    counter.value = filtered.size
                    // errorMessage is left unchanged when no item qualifies, so an earlier message
                    // can remain.
                    if ((counter.value as Number).toInt() > 0) {
                        vm.errorMessage.value = (S8.n_2.y(filtered) as NotificationMessage).surface_message
                    }
                    // This also counts unresolved items with an empty surface_message. For
                    // example, three unresolved items, one with empty text, give counter 2 and
                    // retryCount 3.
                    val unresolved = ArrayList<Any?>()
                    for (item in result) {
                        if ((item as NotificationMessage).alert_status != "RESOLVED") {
                            unresolved.add(item)
                        }
                    }
                    vm.retryCount.value = unresolved.size
                } catch (e: Exception) {
                    e.printStackTrace()
                    e.toString()
                    json.toString()
                }
                return R8.y_2.a
            }
        }
    }
}
