// Stand-in for Amplify's Pinpoint analytics plugin (Pinpoint can't be reached here).
package com.amplifyframework.analytics.pinpoint

import com.amplifyframework.core.plugin.Plugin

class AWSPinpointAnalyticsPlugin : Plugin("analytics", "awsPinpointAnalyticsPlugin")
