/*
 * Token with a fixed integer kind and a mutable string value; the value stays null when the
 * kind-only constructor is used. toString gives special text only for kind 2.
 */
package app.serialization;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.F0_2;

public final class Token {
    public final int kind;
    public String value;

    public Token(int kind) {
        this.kind = kind;
    }

    public Token(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public String toString() {
        // For kind 2 the text is built from '<', the value and '>' through F0_2.f. Every other
        // kind falls back to Object's default text.
        switch(this.kind) {
            case 2:
                StringBuilder builder = new StringBuilder("<");
                return F0_2.f(builder, this.value, '>');
            default:
                return super.toString();
        }
    }
}
