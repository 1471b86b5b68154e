/*
 * UnknownFieldException subtype that is built only from a message string.
 */
package app.serialization;

public final class SerialException extends UnknownFieldException {
    public SerialException(String message) {
        super(message);
    }
}
