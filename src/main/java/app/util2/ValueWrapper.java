/*
 * Wrapper whose identity is the FieldInfoBinding taken from a FieldBundle's key. equals and
 * hashCode both rely on that binding alone.
 */
package app.util2;

import app.common.ObjectUtils;
import app.fields.FieldBundle;
import java.util.Arrays;

public final class ValueWrapper {
    public final FieldInfoBinding binding;

    public ValueWrapper(FieldBundle builder) {
        // The cast throws ClassCastException if the key is not a FieldInfoBinding.
        this.binding = (FieldInfoBinding) builder.key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ValueWrapper) {
            ValueWrapper that = (ValueWrapper) obj;
            return ObjectUtils.equal(this.binding, that.binding);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object[] objArr = {this.binding};
        // Hashing a one-element array gives 31 plus the binding's hash, or 31 when the binding is
        // null.
        return Arrays.hashCode(objArr);
    }
}
