/*
 * Runs a NotificationHandler with a stored Context, in one case after
 * AuthManager.checkAndUpdateUserAttributes. The two constructors take the same arguments in
 * opposite order, and that order alone sets id: context first gives id 1, handler first gives id
 * 0. onSuccess receives the Context, so it needs a handler whose branch accepts one (id 0 in
 * NotificationHandler).
 */
package app.permission

import android.content.Context
import app.signin.AuthManager

class ContextAction : kotlin.jvm.internal.Lambda<Any?>, () -> Any? {

    val id: Int
    val context: Context
    val onSuccess: NotificationHandler

    constructor(context: Context, onSuccess: NotificationHandler) : super(0) {
        id = 1
        this.context = context
        this.onSuccess = onSuccess
    }

    constructor(onSuccess: NotificationHandler, context: Context) : super(0) {
        id = 0
        this.onSuccess = onSuccess
        this.context = context
    }

    override fun invoke(): Any? {
        val unit = Unit
        val onSuccess = this.onSuccess
        val context = this.context
        when (id) {
            0 -> {
                onSuccess.invoke(context)
                return unit
            }
            else -> {
                // The two NoOpAction instances are passed as the callbacks, so nothing extra
                // happens through them; onSuccess is called once this call returns.
                AuthManager.checkAndUpdateUserAttributes(
                    context,
                    NoOpAction.EMPTY_ACTION_2,
                    NoOpAction.EMPTY_ACTION_3
                )
                onSuccess.invoke(context)
                return unit
            }
        }
    }
}
