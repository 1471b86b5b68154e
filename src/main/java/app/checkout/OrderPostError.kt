package app.checkout

/**
 * Why an order post failed, as told apart by PursApiClient.postOrder. The first commit's error
 * callback (app.store.ui.ScreenContentLambda case 8) tells them apart by ordinal, in this order.
 */
enum class OrderPostError {
    DUPLICATE_REQ_409_IN_PROGRESS,
    LOST_INTERNET_MID_FLIGHT,
    NO_INTERNET,
    STANDARD_ERROR,
}
