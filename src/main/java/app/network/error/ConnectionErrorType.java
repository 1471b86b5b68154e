/*
 * Lists eight connection failure kinds and builds their entries object once, at class load, from
 * values().
 */
package app.network.error;

import app.cards.ui.G3_2;

public enum ConnectionErrorType {
    CONNECT_TIMEOUT,
    CONNECTION_ACQUIRE_TIMEOUT,
    TLS_NEGOTIATION_TIMEOUT,
    TLS_NEGOTIATION_ERROR,
    CONNECTION_CLOSED,
    SOCKET_TIMEOUT,
    PROTOCOL_NEGOTIATION_ERROR,
    SDK_UNKNOWN;

    private static final Y8.a_2 ENTRIES = G3_2.a(values());

    public static Y8.a_2 getEntries() {
        return ENTRIES;
    }
}
