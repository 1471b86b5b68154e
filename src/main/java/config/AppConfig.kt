/*
 * Holds the chosen environment and four on/off switches as Compose state, so composables that read
 * them recompose when a switch changes.
 */
package config

import androidx.compose.runtime.mutableStateOf

/** App-wide settings: the environment and the feature switches read at start-up. */
object AppConfig {
    var environment: Environment = Environment.PROD

    /**
     * All four switches start true.
     */
    val rollbarEnabled = mutableStateOf(true)
    val storageEnabled = mutableStateOf(true)
    val analyticsEnabled = mutableStateOf(true)
    val pushEnabled = mutableStateOf(true)

    val isStorageEnabled: Boolean get() = storageEnabled.value

    fun currentEnvironment(): Environment = environment

    fun isAnalyticsEnabled(): Boolean = analyticsEnabled.value

    /**
     * Returns the same value as the analytics switch, as isNotificationsEnabled does for push.
     */
    fun isEnabled(): Boolean = isAnalyticsEnabled()

    fun isPushEnabled(): Boolean = pushEnabled.value

    fun isNotificationsEnabled(): Boolean = isPushEnabled()
}
