// Stand-in for Amplify Android's plugin base: a plugin serves one category under one config key.
package com.amplifyframework.core.plugin

import android.content.Context
import org.json.JSONObject

abstract class Plugin(val category: String, val pluginKey: String) {
    var configuration: JSONObject? = null
        private set

    open fun configure(configuration: JSONObject, context: Context) {
        this.configuration = configuration
    }
}
