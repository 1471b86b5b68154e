package app.cart

/** The cart screen's state, created with the navigation host and handed to its routes. */
class CartScreenState
