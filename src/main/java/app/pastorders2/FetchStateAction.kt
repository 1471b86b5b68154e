package app.pastorders2

/** The fetch that an error screen's "Try again" runs again. */
typealias FetchStateAction = () -> Unit
