package app.compose.lambdas;

import y9.a_2;

public final class LineSerializer {
    /**
     * Returns the shared serializer instance; no object is built per call.
     */
    public final a_2 serializer() {
        return TextItemsSerializer.INSTANCE;
    }
}
