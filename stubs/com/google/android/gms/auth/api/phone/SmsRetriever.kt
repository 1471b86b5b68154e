// Stand-in for Google Play services' SMS Retriever API (play-services-auth-api-phone is not served):
// the broadcast's action and extras, and a client whose startSmsRetriever() opens the five-minute
// window in which Play services would deliver a matching SMS. The SMS itself arrives as the
// SMS_RETRIEVED broadcast the system would send.
package com.google.android.gms.auth.api.phone

import android.content.Context

object SmsRetriever {
    const val SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED"
    const val EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS"
    const val EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"

    @JvmStatic
    fun getClient(context: Context): SmsRetrieverClient = SmsRetrieverClient(context.applicationContext ?: context)
}
