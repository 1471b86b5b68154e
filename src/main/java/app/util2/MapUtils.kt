/*
 * Returns entries whose keys start with a prefix, with the prefix removed ("db.url" under "db."
 * becomes "url"), and parses toggle strings.
 */
package app.util2

import objectlock.ToggleState

fun <T> filterByPrefix(prefix: String, map: Map<String, T>): Map<String, T> =
    map.filterKeys { it.startsWith(prefix) }.mapKeys { (key, _) -> key.substring(prefix.length) }

internal fun parseToggleState(value: String): ToggleState {
    return when (value) {
        "OFF" -> ToggleState.ToggleOff
        "ON" -> ToggleState.ToggleOn
        else -> ToggleState.ToggleCustom(value)
    }
}
