// Stand-in for rollbar-android's notifier provider: names the Android notifier in each payload.
package com.rollbar.android.provider

import android.content.Context
import com.rollbar.api.payload.data.Notifier
import com.rollbar.notifier.provider.Provider

class NotifierProvider(context: Context) : Provider<Notifier> {
    private val packageName = context.packageName

    override fun provide(): Notifier = Notifier.Builder().name("rollbar-android ($packageName)").version("stand-in").build()
}
