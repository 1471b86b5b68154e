package app.signin

import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.result.AuthUpdateAttributeResult
import com.amplifyframework.core.Consumer

/**
 * [Consumer] that runs [handler] once an attribute update result (mode 0)
 * or an [AuthException] (any other mode) arrives.
 */
class HandlerConsumer(
    private val handler: () -> Unit,
    private val mode: Int
) : Consumer<Any> {

    override fun accept(value: Any) {
        // Mode 0 casts to an attribute update result and any other mode to AuthException, so a
        // value of the wrong type throws ClassCastException before handler runs.
        when (mode) {
            0 -> {
                val result = value as AuthUpdateAttributeResult
                handler()
            }
            1 -> {
                value as AuthException
                handler()
            }
            else -> {
                value as AuthException
                handler()
            }
        }
    }
}
