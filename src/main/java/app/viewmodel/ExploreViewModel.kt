package app.viewmodel

/** The Explore (map) view of the Discover tab is driven by the Discover tab's controller. */
typealias ExploreViewModel = app.pastorders.ui.OrderController
