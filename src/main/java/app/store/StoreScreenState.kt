package app.store

/** The store screen's state, created with the navigation host and handed to its routes. */
class StoreScreenState
