/*
 * Value object keyed by a library name. equals and hashCode depend on that name alone. toString
 * also prints two settings that are fixed literals, not fields.
 */
package app.util2;

public final class LoggingOptions {
    public final String libraryName;

    public LoggingOptions(String libraryName) {
        this.libraryName = libraryName;
    }

    @Override
    public final boolean equals(Object object) {
        return object == this
                || ((object instanceof LoggingOptions)
                && this.libraryName.equals(((LoggingOptions) object).libraryName));
    }

    @Override
    public final int hashCode() {
        // The name's hash is mixed with constant terms in a fixed sequence, so equal names always
        // give equal hashes. A null name throws NullPointerException here and in equals.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003 ^ 1231) * 1000003 ^ 1;
    }

    @Override
    public final String toString() {
        String str = this.libraryName;
        StringBuilder sb = new StringBuilder();
        sb.append("MLKitLoggingOptions{libraryName=");
        sb.append(str);
        sb.append(", enableFirelog=");
        sb.append(true);
        sb.append(", firelogEventType=");
        sb.append(1);
        sb.append('}');

        return sb.toString();
    }
}
