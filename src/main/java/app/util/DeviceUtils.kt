package app.util

import android.content.Context

/** True on a phone-sized screen (smallest width under 600 dp), false on a tablet. */
fun isMobile(context: Context): Boolean =
    context.resources.configuration.smallestScreenWidthDp < 600
