package app.discover.featured

/**
 * Suspends for as long as location.c() does and does nothing else.
 */
suspend fun SuspendEffect(location: app.ui.components.J0_2) {
    location.c()
}
