package app.order.panel

/** The layout of the Discover tab's bottom panel; Standard is the one it is reset to. */
enum class PanelMode {
    Standard,
    /** A guide location's store menu is open (ScreenActionLambda variant 7). */
    StoreMenu
}
