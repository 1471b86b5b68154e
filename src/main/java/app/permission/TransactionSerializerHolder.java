package app.permission;

import digital.purs.androidpurs.screens.locations.PursTransaction;
import kotlinx.serialization.KSerializer;

public final class TransactionSerializerHolder {
    /**
     * Returns the same TransactionSerializer.INSTANCE object on every call.
     */
    public final KSerializer serializer() {
        return PursTransaction.Companion.serializer();
    }
}
