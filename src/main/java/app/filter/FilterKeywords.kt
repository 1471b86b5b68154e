package app.filter

/**
 * Marker type of the serial-name annotations' data holders (IgnoreKey, JsonSerialName); it has no
 * members.
 */
interface FilterKeywords
