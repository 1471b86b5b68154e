/*
 * Handles an incoming string in a one-argument callback whose behavior depends on variant; only
 * variant 9 acts, and every call returns Unit. For variant 9, the string is written into a mutable
 * state held by an object reference and read back. When the link matches the expected host, it
 * restarts the main activity, guarded by a permission view model flag.
 */
package app.compose.lambdas

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.permission.PermissionViewModel
import digital.purs.androidpurs.MainActivity
import kotlin.jvm.internal.Ref

/**
 * The first argument becomes captured1 and the third becomes captured0, so the parameter order
 * differs from the slot numbering.
 */
class ScreenEffectLambda(
    val captured1: Any?,
    val captured2: Any?,
    val captured0: Any?,
    val captured3: Any?,
    val variant: Int
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (variant) {
            9 -> {
                // Relaunches MainActivity once with a deep link that belongs to the app
                val result = arg as String
                val deepLinkRef = captured1 as Ref.ObjectRef<*>
                (deepLinkRef.element as androidx.compose.runtime.MutableState<String>).value = result
                val newDeepLink = (deepLinkRef.element as androidx.compose.runtime.MutableState<*>).value as String
                val viewModel = captured2 as PermissionViewModel
                val activity = captured0 as Activity
                val context = captured3 as Context
                // The activity is restarted only for a link that holds this fragment.
                // Other links are stored but not acted on.
                if (newDeepLink.contains("://app.example", false) && Uri.parse(newDeepLink).host == "app.example") {
                    val intent = Intent(activity, MainActivity::class.java)
                    val uri = Uri.parse(newDeepLink)
                    intent.data = uri
                    if (!viewModel.deepLinkHandled) {
                        viewModel.deepLinkHandled = true
                        activity.finish()
                        context.startActivity(intent)
                    }
                }
                return Unit
            }
        }
        return Unit
    }
}
