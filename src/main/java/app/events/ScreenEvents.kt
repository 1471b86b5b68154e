package app.events

/** Screen events handed to the routes, created with the navigation host. */
class ScreenEvents(val kind: Int)
