package app.permission;

import kotlinx.serialization.KSerializer;

public final class TransactionSerializerHolder {
    /**
     * Returns the same TransactionSerializer.INSTANCE object on every call.
     */
    public final KSerializer serializer() {
        return TransactionSerializer.INSTANCE;
    }
}
