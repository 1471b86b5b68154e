package app.payment

/** Stage of the QR-code payment screen. */
enum class ScreenState {
    READY,
    FETCHING,
    FETCH_FAILED,
    POST_FAILED,
    COMPLETED
}

/** The name the payment screen's files use for [ScreenState]. */
typealias FetchState = ScreenState
