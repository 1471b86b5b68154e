// Stand-in for the AWS Android SDK's Pinpoint configuration.
package com.amazonaws.mobileconnectors.pinpoint

import android.content.Context
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.config.AWSConfiguration

class PinpointConfiguration(val context: Context, val credentials: AWSMobileClient, val configuration: AWSConfiguration)
