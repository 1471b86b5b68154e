package app.navigation

import app.pastorders.ui.OrderController

/** Navigation state that wraps the home screens' view model, handed to the routes. */
class NavigationState(val controller: OrderController)
