// Stand-in for Amplify Android's core (not served by the registries): holds the categories that
// the app calls and hands each added plugin its part of res/raw/amplifyconfiguration.json.
package com.amplifyframework.core

import android.content.Context
import com.amplifyframework.analytics.AnalyticsCategory
import com.amplifyframework.auth.AuthCategory
import com.amplifyframework.core.plugin.Plugin
import com.amplifyframework.notifications.NotificationsCategory
import com.amplifyframework.storage.StorageCategory
import org.json.JSONObject

object Amplify {
    @JvmField val Analytics = AnalyticsCategory()
    @JvmField val Auth = AuthCategory()
    @JvmField val Storage = StorageCategory()
    @JvmField val Notifications = NotificationsCategory()

    private val plugins = mutableListOf<Plugin>()
    private var configured = false

    @JvmStatic
    fun addPlugin(plugin: Plugin) {
        if (configured) throw AmplifyException("Plugins must be added before Amplify is configured.")
        plugins.add(plugin)
    }

    /** Reads res/raw/amplifyconfiguration and configures each added plugin with its category's section. */
    @JvmStatic
    fun configure(context: Context) {
        if (configured) throw AmplifyException("Amplify has already been configured.")
        val id = context.resources.getIdentifier("amplifyconfiguration", "raw", context.packageName)
        if (id == 0) throw AmplifyException("No amplifyconfiguration resource.")
        val json = JSONObject(context.resources.openRawResource(id).bufferedReader().use { it.readText() })
        for (plugin in plugins) {
            val section = json.optJSONObject(plugin.category)?.optJSONObject("plugins")?.optJSONObject(plugin.pluginKey)
            plugin.configure(section ?: JSONObject(), context.applicationContext)
        }
        configured = true
    }
}
