// Stand-in for Google Play services' SMS Retriever client (play-services-auth-api-phone is not
// served): startSmsRetriever() records, per package, until when an SMS would be delivered.
package com.google.android.gms.auth.api.phone

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class SmsRetrieverClient internal constructor(private val context: Context) {
    fun startSmsRetriever(): Task<Void> {
        synchronized(listening) {
            listening[context.packageName] = System.currentTimeMillis() + TIMEOUT_MILLIS
        }
        return Tasks.forResult(null)
    }

    companion object {
        private const val TIMEOUT_MILLIS = 5 * 60 * 1000L
        private val listening = HashMap<String, Long>()

        /** True while a retriever started by [packageName] is still waiting for its SMS. */
        @JvmStatic
        fun isListening(packageName: String): Boolean =
            synchronized(listening) { (listening[packageName] ?: 0L) > System.currentTimeMillis() }
    }
}
