// Stand-in for rollbar-android's client provider: describes the app build in each payload.
package com.rollbar.android.provider

import com.rollbar.api.payload.data.Client
import com.rollbar.notifier.provider.Provider

class ClientProvider(private val versionCode: Int, private val versionName: String?, private val logcatLines: Int) :
    Provider<Client> {

    class Builder {
        private var versionCode = 0
        private var versionName: String? = null
        private var logcatLines = 0

        fun versionCode(value: Int) = apply { versionCode = value }
        fun versionName(value: String?) = apply { versionName = value }
        fun includeLogcat(lines: Int) = apply { logcatLines = lines }
        fun build() = ClientProvider(versionCode, versionName, logcatLines)
    }

    /**
     * This stub sends only the number of logcat lines asked for, not the lines themselves, unlike
     * rollbar-android, which attaches the device's logcat output.
     */
    override fun provide(): Client = Client.Builder()
        .addClient("android", "code_version", versionCode)
        .addClient("android", "version_name", versionName ?: "unknown")
        .addClient("android", "logcat_lines", logcatLines)
        .build()
}
