package app.navigation

/** The route graph a route screen was registered in, named by its start route. */
class AppNavGraph(val startRoute: String)
