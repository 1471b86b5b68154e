/*
 * Picks the runtime environment from the Cognito user pool ID in the bundled Amplify configuration
 * and stores it in AppConfig. It then registers Amplify plugins according to the feature flags and
 * configures Amplify. Because Application.onCreate runs before any activity is created,
 * MainActivity reads the environment after it has been set here. When analytics or push is
 * enabled, it also builds a Pinpoint manager through AWSMobileClient. If push is enabled, it
 * registers the Firebase messaging token with that manager once the token is fetched.
 */
package digital.purs.androidpurs

import app.environment.AppEnvironment

import android.app.Application
import android.content.Context

import aws.MobileClientCallback

import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.config.AWSConfiguration
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager
import com.amplifyframework.analytics.pinpoint.AWSPinpointAnalyticsPlugin
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.core.Amplify
import com.amplifyframework.pushnotifications.pinpoint.AWSPinpointPushNotificationsPlugin
import com.amplifyframework.storage.s3.AWSS3StoragePlugin
import com.google.firebase.messaging.FirebaseMessaging

import config.AppConfig
import config.Environment

import java.io.BufferedReader

import org.json.JSONObject

class PinPointApp : Application() {
    val activityName = "MainActivity"

    /**
     * Holds the manager built by setupPinpoint. It stays null when analytics and push are both
     * off.
     */
    var pinpointManager: PinpointManager? = null
    override fun onCreate() {
        super.onCreate()

        val environment =
            run context@{
                // This exception is thrown before the try block, so it is not turned into the PROD
                // fallback.
                val context = applicationContext ?: throw Exception("Bad arguments passed")
                // The Cognito user pool in the Amplify configuration selects the environment
                try {
                    // Reads the raw amplifyconfiguration resource and follows
                    // auth.plugins.awsCognitoAuthPlugin.CognitoUserPool.Default.PoolId. A missing
                    // key throws a JSONException, which the catch turns into PROD.
                    val reader =
                        context.resources.openRawResource(R.raw.amplifyconfiguration).bufferedReader()
                    val json = reader.use(BufferedReader::readText)
                    val jUserPoolId =
                        JSONObject(json)
                            .getJSONObject("auth")
                            .getJSONObject("plugins")
                            .getJSONObject("awsCognitoAuthPlugin")
                            .getJSONObject("CognitoUserPool")
                            .getJSONObject("Default")
                            .getString("PoolId")
                    // Any pool ID other than the three listed also selects PROD.
                    when (jUserPoolId) {
                        "YOUR_TESTING_USER_POOL_ID" -> Environment.TESTING
                        "YOUR_FED_USER_POOL_ID" -> Environment.FED
                        "YOUR_PROD_USER_POOL_ID" -> Environment.PROD
                        else -> Environment.PROD
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Environment.PROD
                }
            }
        AppConfig.environment = environment

        // Plugins are added before Amplify.configure, and the auth plugin is added regardless of
        // flags. Any exception in this block is printed, and onCreate continues.
        try {
            // amplify:feature analytics
            if (AppConfig.isAnalyticsEnabled()) {
                Amplify.addPlugin(AWSPinpointAnalyticsPlugin())
            }
            if (AppConfig.storageEnabled.value) {
                Amplify.addPlugin(AWSS3StoragePlugin())
            }
            // amplify:feature notification
            if (AppConfig.isPushEnabled()) {
                Amplify.addPlugin(
                    AWSPinpointPushNotificationsPlugin(),
                )
            }
            Amplify.addPlugin(AWSCognitoAuthPlugin())
            Amplify.configure(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A Pinpoint manager is built only if at least one of the two features is on.
        if (AppConfig.isAnalyticsEnabled() || AppConfig.isPushEnabled()) {
            pinpointManager = setupPinpoint(applicationContext)
        }
    }
    /**
     * Returns the existing manager if one is set, and otherwise builds one. It returns null for a
     * null context.
     */
    private fun setupPinpoint(applicationContext: Context?): PinpointManager? {
        if (applicationContext != null) { // non null
            // When the app is an Instant App, null is returned and assigned, even if a manager already exists.
            if (!AppEnvironment.isInstantApp2(applicationContext)) {
                if (pinpointManager == null) {
                    val config =
                        AWSConfiguration(applicationContext)
                    // The same AWSMobileClient instance is initialized first and then passed to
                    // PinpointConfiguration together with the same AWSConfiguration.
                    AWSMobileClient.getInstance().initialize(applicationContext, config, MobileClientCallback())
                    val configPin =
                        PinpointConfiguration(
                            applicationContext,
                            AWSMobileClient.getInstance(),
                            config,
                        )
                    pinpointManager = PinpointManager(configPin)
                    // amplify:feature notification
                    if (AppConfig.isPushEnabled()) {
                        // Register the FCM token with Pinpoint once it is available
                        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                pinpointManager?.notificationClient?.registerDeviceToken(task.result)
                            }
                        }
                    }
                }
                // The caller assigns this result back to pinpointManager, which already holds the
                // same manager.
                return pinpointManager
            } else {
                return null
            }
        }
        return null
    }
}
