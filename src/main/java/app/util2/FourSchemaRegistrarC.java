/*
 * Singleton FieldEncoder. Its static initializer runs once, on first access to INSTANCE. It walks
 * fields 1, 2, 3 and 4 in that order, passing RegisteredMessage.class and a fresh
 * EncodingMode.DEFAULT SchemaEntry to F0_2.j, and then passing the returned value to F0_2.q.
 */
package app.util2;

import app.core.CommonHelpers;
import app.encoding.FieldEncoder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.F0_2;

public final class FourSchemaRegistrarC implements FieldEncoder {

    public static final FourSchemaRegistrarC INSTANCE;

    static {
        FourSchemaRegistrarC instance = new FourSchemaRegistrarC();
        INSTANCE = instance;
        Class klass = RegisteredMessage.class;
        EncodingMode mode = EncodingMode.DEFAULT;
        F0_2.q(F0_2.j(klass, new SchemaEntry(1, mode)));
        Class klass2 = RegisteredMessage.class;
        EncodingMode mode2 = EncodingMode.DEFAULT;
        F0_2.q(F0_2.j(klass2, new SchemaEntry(2, mode2)));
        Class klass3 = RegisteredMessage.class;
        EncodingMode mode3 = EncodingMode.DEFAULT;
        F0_2.q(F0_2.j(klass3, new SchemaEntry(3, mode3)));
        Class klass4 = RegisteredMessage.class;
        EncodingMode mode4 = EncodingMode.DEFAULT;
        F0_2.q(F0_2.j(klass4, new SchemaEntry(4, mode4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // encode never writes. Any call throws the exception that
        // CommonHelpers.newClassCastException builds from the value.
        throw CommonHelpers.newClassCastException(value);
    }
}
