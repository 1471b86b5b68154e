package app.tag

/**
 * Writes the tag that a [LazyTag] holds.
 */
class LazyTagWriter
