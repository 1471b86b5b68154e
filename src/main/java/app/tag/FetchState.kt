package app.tag

/**
 * The common parent of the two tag kinds, [LazyTag] and [TextTag].
 */
sealed class FetchState
