/*
 * Singleton FieldEncoder whose class initialisation runs once and handles field numbers 1 to 3 in
 * ascending order. For each number, a DEFAULT-mode SchemaEntry goes with RegisteredMessage.class
 * into F0_2.j, and the returned value goes to F0_2.q.
 */
package app.util2;

import app.core.CommonHelpers;
import app.encoding.FieldEncoder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.F0_2;

public final class ThreeSchemaRegistrarB implements FieldEncoder {

    public static final ThreeSchemaRegistrarB INSTANCE;

    static {
        ThreeSchemaRegistrarB instance = new ThreeSchemaRegistrarB();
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
    }

    @Override
    public final void encode(Object value, Object context) {
        // No value is written. Each call throws what CommonHelpers.newClassCastException produces
        // for the value.
        throw CommonHelpers.newClassCastException(value);
    }
}
