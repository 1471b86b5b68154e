package app.permission;

import kotlinx.serialization.KSerializer;

public final class PermissionSerializerHolder {
    /**
     * Returns the same NotificationMessageSerializer.INSTANCE object on every call.
     */
    public final KSerializer serializer() {
        return NotificationMessageSerializer.INSTANCE;
    }
}
