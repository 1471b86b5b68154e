/*
 * Abstract CharSequence with no members; subclasses supply every CharSequence method.
 */
package app.payment.card;

public abstract class CardNumberText implements CharSequence {
}
