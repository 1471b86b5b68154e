package app.checkout

/** Why an order post failed, as told apart by PursApiClient.postOrder. */
enum class OrderPostError {
    DUPLICATE_REQ_409_IN_PROGRESS,
    LOST_INTERNET_MID_FLIGHT,
    STANDARD_ERROR,
    NO_INTERNET,
}
