package app.serialization;

public abstract class SerialBase {

    /**
     * Each instance owns its own buffer, created along with the object.
     */
    public final S8.k_2 buffer = new S8.k_2();
    public int depth;
}
