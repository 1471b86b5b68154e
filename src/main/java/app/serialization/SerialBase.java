/*
 * Base class holding a deque buffer and an integer depth for its subclasses.
 */
package app.serialization;

public abstract class SerialBase {

    public final kotlin.collections.ArrayDeque buffer = new kotlin.collections.ArrayDeque();
    public int depth;
}
