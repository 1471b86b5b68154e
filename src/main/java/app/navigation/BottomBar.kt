package app.navigation

/** The tab bar at the bottom of the screen; the store's search sheet leaves room for it. */
object BottomBar {
    /** Height in dp (a material bottom navigation bar's). */
    const val height = 56
}
