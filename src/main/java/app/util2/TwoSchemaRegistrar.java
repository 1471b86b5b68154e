/*
 * Singleton FieldEncoder. Its static initializer runs once, when INSTANCE is first reached. For
 * fields 1 and 2, in order, it passes RegisteredMessage.class and a DEFAULT-mode SchemaEntry to
 * F0_2.j, then passes that result to F0_2.q.
 */
package app.util2;

import app.core.CommonHelpers;
import app.encoding.FieldEncoder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.F0_2;

public final class TwoSchemaRegistrar implements FieldEncoder {

    public static final TwoSchemaRegistrar INSTANCE;

    static {
        TwoSchemaRegistrar instance = new TwoSchemaRegistrar();
        INSTANCE = instance;
        Class klass = RegisteredMessage.class;
        EncodingMode mode = EncodingMode.DEFAULT;
        F0_2.q(F0_2.j(klass, new SchemaEntry(1, mode)));
        Class klass2 = RegisteredMessage.class;
        EncodingMode mode2 = EncodingMode.DEFAULT;
        F0_2.q(F0_2.j(klass2, new SchemaEntry(2, mode2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // encode never writes. It throws the exception built from the value.
        throw CommonHelpers.newClassCastException(value);
    }
}
