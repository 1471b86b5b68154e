package app.state

/** Loading state handed to the routes, created with the navigation host. */
class LoadingState(val kind: Int)
