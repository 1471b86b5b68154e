/*
 * SerialBase subclass with no members of its own, shared through one static instance.
 */
package app.serialization;

public final class EmptyObjectHolder extends SerialBase {
    public static final EmptyObjectHolder instance = new EmptyObjectHolder();
}
