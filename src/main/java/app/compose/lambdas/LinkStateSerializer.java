/*
 * Returns the KSerializer held by the UserBankData companion.
 */
package app.compose.lambdas;

import kotlinx.serialization.KSerializer;

public final class LinkStateSerializer {
    public final KSerializer serializer() {
        return UserBankData.Companion.serializer();
    }
}
