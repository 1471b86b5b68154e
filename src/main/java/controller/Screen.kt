package controller

/** Which view the Discover tab shows: the guides (Main), a store's menu (Order) or the Explore map (Map). */
enum class Screen {
    Main,
    Order,
    Map,
}
