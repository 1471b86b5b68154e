/*
 * Singleton FieldEncoder whose static initializer runs once, when INSTANCE is first reached. For
 * each field number 1 through 9, in ascending order, it builds a SchemaEntry in
 * EncodingMode.DEFAULT, passes RegisteredMessage.class and that entry to F0_2.j, and then passes
 * the result to F0_2.q.
 */
package app.util2;

import app.core.CommonHelpers;
import app.encoding.FieldEncoder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.F0_2;

public final class NineSchemaRegistrar implements FieldEncoder {

    public static final NineSchemaRegistrar INSTANCE;

    static {
        NineSchemaRegistrar registrar = new NineSchemaRegistrar();
        INSTANCE = registrar;
        Class klass = RegisteredMessage.class;
        EncodingMode mode = EncodingMode.DEFAULT;
        // Each field repeats the same three steps with a fresh class reference, mode and entry.
        // Only the field number changes, counting up by one. Adding a field means repeating this
        // pair of calls with the next number.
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
    Class klass5 = RegisteredMessage.class;
        EncodingMode mode5 = EncodingMode.DEFAULT;
        F0_2.q(F0_2.j(klass5, new SchemaEntry(5, mode5)));

    Class klass6 = RegisteredMessage.class;
        EncodingMode mode6 = EncodingMode.DEFAULT;
        F0_2.q(F0_2.j(klass6, new SchemaEntry(6, mode6)));
    Class klass7 = RegisteredMessage.class;
        EncodingMode mode7 = EncodingMode.DEFAULT;
        F0_2.q(F0_2.j(klass7, new SchemaEntry(7, mode7)));

    Class klass8 = RegisteredMessage.class;
        EncodingMode mode8 = EncodingMode.DEFAULT;
        F0_2.q(F0_2.j(klass8, new SchemaEntry(8, mode8)));
    Class klass9 = RegisteredMessage.class;
        EncodingMode mode9 = EncodingMode.DEFAULT;
        F0_2.q(F0_2.j(klass9, new SchemaEntry(9, mode9)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // encode never writes. Every call throws the exception CommonHelpers.newClassCastException
        // builds from the value.
        throw CommonHelpers.newClassCastException(value);
    }
}
