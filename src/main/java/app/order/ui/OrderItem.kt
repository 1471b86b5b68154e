package app.order.ui

/**
 * A line of an order list that ScreenContentLambda kind 2 draws, one row each, with one shared
 * [OrderItemConfig]. The first commit names these two classes only there and reads no member of them.
 */
class OrderItem

/** The settings that every row of an order list shares (see [OrderItem]). */
class OrderItemConfig
