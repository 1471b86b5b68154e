package app.ui.compose

/** Where a list fetch stands: running, answered, or failed. */
enum class FetchState {
    FETCHING,
    SUCCESS,
    FETCH_FAILED,
}
