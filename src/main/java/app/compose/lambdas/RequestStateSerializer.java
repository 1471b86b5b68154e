/*
 * Returns the KSerializer from the BankLinkInstruction companion, so callers reach it through this
 * class.
 */
package app.compose.lambdas;

import kotlinx.serialization.KSerializer;

public final class RequestStateSerializer {
    public final KSerializer serializer() {
        return digital.purs.androidpurs.screens.plaidLinking.BankLinkInstruction.Companion.serializer();
    }
}
