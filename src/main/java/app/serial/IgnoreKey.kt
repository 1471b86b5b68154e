/*
 * Wraps one key string as a FilterKeywords value that compares equal by content.
 */
package app.serial

import app.filter.FilterKeywords

data class IgnoreKey( val key: String ): FilterKeywords
