package app.order.ui

/** How the Discover tab is being used; Order is the mode it is reset to when the tab bar opens. */
enum class OrderMode {
    Order
}
