/*
 * Returns NotificationMessage's companion kotlinx serializer on each call to serializer().
 */
package app.permission;

import digital.purs.androidpurs.screens.locations.NotificationMessage;
import kotlinx.serialization.KSerializer;

public final class PermissionSerializerHolder {
    public final KSerializer serializer() {
        return NotificationMessage.Companion.serializer();
    }
}
