/*
 * Singleton FieldEncoder. On first access to INSTANCE, it hands RegisteredMessage.class and a
 * DEFAULT-mode SchemaEntry for field 1 to F0_2.j, and the result to F0_2.q. encode always throws
 * the exception built by CommonHelpers.newClassCastException.
 */
package app.util2;

import app.core.CommonHelpers;
import app.encoding.FieldEncoder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.F0_2;

public final class OneSchemaRegistrarB implements FieldEncoder {

    public static final OneSchemaRegistrarB INSTANCE;

    static {
        OneSchemaRegistrarB instance = new OneSchemaRegistrarB();
        INSTANCE = instance;
        Class klass = RegisteredMessage.class;
        EncodingMode mode = EncodingMode.DEFAULT;
        F0_2.q(F0_2.j(klass, new SchemaEntry(1, mode)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw CommonHelpers.newClassCastException(value);
    }
}
