package app.dialog

/** Dialog state handed to the routes, created with the navigation host. */
class DialogState(val kind: Int)
