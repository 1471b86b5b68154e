package app.orders

/** The past orders' list content (order/ui OrderLambda) is handed the past orders' view model by this name. */
typealias OrderData = app.pastorders.OrderViewModel
