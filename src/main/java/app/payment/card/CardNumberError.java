/*
 * Single-constant enum naming one card number validation error.
 */
package app.payment.card;

public enum CardNumberError {
    VISA_INVALID_16_DIGIT_PAN
}
