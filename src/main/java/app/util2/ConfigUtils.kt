/*
 * Maps retention-mode strings to RetentionMode values, keeping unknown strings as CustomMode, and
 * reads AppSettings from a store's attributes.
 */
package app.util2

import objectlock.RetentionMode
import settings.AppSettings
import app.storage.KeyValueStore

internal fun parseRetentionMode(value: String): RetentionMode {
    return when (value) {
        "COMPLIANCE" -> RetentionMode.ComplianceMode
        "GOVERNANCE" -> RetentionMode.GovernanceMode
        else -> RetentionMode.CustomMode(value)
    }
}

internal fun KeyValueStore.getOrCreateSettings(): AppSettings {
    val key = AppSettings.key
    val defaultValue = { AppSettings() }
    val store = attributes
    var settings = store.get(key)
    // On first access a default AppSettings is stored, so later calls find it.
    if (settings == null) {
        settings = defaultValue()
        store.map.put(key, settings)
    }
    return settings
}
