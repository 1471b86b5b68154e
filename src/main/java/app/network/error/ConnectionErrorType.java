package app.network.error;

import kotlin.enums.EnumEntriesKt;

/**
 * Constants are gathered into ENTRIES in declaration order through values().
 */
public enum ConnectionErrorType {
    CONNECT_TIMEOUT,
    CONNECTION_ACQUIRE_TIMEOUT,
    TLS_NEGOTIATION_TIMEOUT,
    TLS_NEGOTIATION_ERROR,
    CONNECTION_CLOSED,
    SOCKET_TIMEOUT,
    PROTOCOL_NEGOTIATION_ERROR,
    SDK_UNKNOWN;

    private static final kotlin.enums.EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Returns the same instance on every call, built once at class load.
     */
    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }
}
