/*
 * Carries one name string as a FilterKeywords value with content-based equality.
 */
package app.serial

import app.filter.FilterKeywords

data class JsonSerialName( val name: String ): FilterKeywords
