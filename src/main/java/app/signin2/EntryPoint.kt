package app.signin2

/** Where the app was entered from, which picks the start screen in AppViewModel.navigateToStart. */
enum class EntryPoint {
    STORE,
    PAYMENT,
    AUTH,
    NONE,
}
