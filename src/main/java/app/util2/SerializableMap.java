/*
 * Concrete AbstractMapBase whose backing ArrayMap is transient, so default serialization skips it.
 */
package app.util2;

import java.io.Serializable;

public final class SerializableMap extends AbstractMapBase implements Serializable {
    public transient ArrayMap map;
}
