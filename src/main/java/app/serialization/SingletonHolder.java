/*
 * Class with no state, reached through its single static instance.
 */
package app.serialization;

public final class SingletonHolder {
    public static final SingletonHolder instance = new SingletonHolder();
}
