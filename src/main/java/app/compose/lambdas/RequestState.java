/*
 * States of a request. The two success states are told apart by whether details are present.
 */
package app.compose.lambdas;

public enum RequestState {
    NOT_REQUESTED,
    BEING_REQUESTED,
    FAILED_REQUEST,
    SUCCESS_WITH_DETAILS,
    SUCCESS_WITHOUT_DETAILS
}
