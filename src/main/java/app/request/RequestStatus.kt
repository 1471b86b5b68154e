package app.request

/** Progress of a fetch whose result may be empty. */
enum class RequestStatus {
    FETCHING,
    SUCCESS,
    EMPTY_SUCCESS,
    ERROR,
}
