/*
 * Serializable named group of modifier id strings, with integer min and max read straight from
 * JSON.
 */
package digital.purs.androidpurs.screens.store

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ModifierObjects(val name: String, val min: Int, val modifiers: List<String>, val max: Int)
