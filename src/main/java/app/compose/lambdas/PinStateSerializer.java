/*
 * Returns the KSerializer from the LinkAssignment companion, so callers reach it through this
 * class.
 */
package app.compose.lambdas;

import kotlinx.serialization.KSerializer;

public final class PinStateSerializer {
    public final KSerializer serializer() {
        return digital.purs.androidpurs.screens.plaidLinking.LinkAssignment.Companion.serializer();
    }
}
