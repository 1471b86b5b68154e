/*
 * Steps of the PIN flow; the sign-in task resets the flow to CREATING_PIN.
 */
package app.compose.lambdas;

public enum PinStep {
    CREATING_PIN,
    CONFIRMING_PIN,
    CONFIRMED,
    SIGNATURE
}
