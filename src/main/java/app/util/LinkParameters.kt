package app.util

import android.net.Uri
import androidx.navigation.NavBackStackEntry

/**
 * The part of SdkFactory that the app's own screens call: reading a link parameter. (The rest of
 * SdkFactory.kt is library code that stays out of the build.)
 */
class SdkFactory {
    companion object {
        @JvmStatic
        public fun getStringParameter(navArgs: NavBackStackEntry, deepLink: Uri?, key: String): String? {
            val fromArgs = navArgs.arguments?.let { args ->
                args.getString(key)
            }
            // Navigation arguments take precedence. The deep link's query string is consulted only
            // when the key is absent there.
            if (fromArgs != null) return fromArgs

            val fromUri = deepLink?.let { uri ->
                uri.toString()
                Uri.parse(uri.toString())
            }
            fromUri?.getQueryParameter(key)

            return fromUri?.getQueryParameter(key)
        }
    }
}
