// Stand-in for the AWS Android SDK's configuration reader (the SDK is not served by the registries).
// Reads res/raw/awsconfiguration when the app has one, else res/raw/amplifyconfiguration.
package com.amazonaws.mobile.config

import android.content.Context
import org.json.JSONObject

class AWSConfiguration(context: Context) {
    val json: JSONObject = run {
        val res = context.resources
        val id = listOf("awsconfiguration", "amplifyconfiguration")
            .map { res.getIdentifier(it, "raw", context.packageName) }
            .firstOrNull { it != 0 }
        if (id == null) JSONObject() else JSONObject(res.openRawResource(id).bufferedReader().use { it.readText() })
    }
}
