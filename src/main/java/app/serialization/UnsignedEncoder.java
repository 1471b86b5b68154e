/*
 * Overrides the four integer print widths of the kotlinx JSON Composer. Each converts its value to
 * an unsigned decimal string before handing it on.
 */
package app.serialization;

import kotlinx.serialization.json.internal.Composer;
import kotlinx.serialization.json.internal.InternalJsonWriter;

/**
 * Writes numbers as unsigned text. The unsigned flag chooses printQuoted() over print() for every width.
 */
public final class UnsignedEncoder extends Composer {
    public final boolean unsigned;

    public UnsignedEncoder(InternalJsonWriter writer, boolean unsigned) {
        super(writer);
        this.unsigned = unsigned;
    }

    @Override
    public final void print(byte value) {
        if (this.unsigned) {
            // Masking with 255 removes sign extension: byte -1 becomes 255, and (byte)0x80 becomes
            // 128.
            this.printQuoted(String.valueOf(value & 255));
        } else {
            // This calls the String overload inherited from Composer, not this method again.
            this.print(String.valueOf(value & 255));
        }
    }

    @Override
    public final void print(int value) {
        boolean quoted = this.unsigned;
        // Integer.toUnsignedString maps -1 to 4294967295.
        String text = Integer.toUnsignedString(value);
        if (quoted) {
            this.printQuoted(text);
        } else {
            this.print(text);
        }
    }

    @Override
    public final void print(long value) {
        boolean quoted = this.unsigned;
        // Long.toUnsignedString maps -1 to 18446744073709551615.
        String text = Long.toUnsignedString(value);
        if (quoted) {
            this.printQuoted(text);
        } else {
            this.print(text);
        }
    }

    @Override
    public final void print(short value) {
        if (this.unsigned) {
            // Masking with 0xFFFF turns short -1 into 65535.
            this.printQuoted(String.valueOf(value & '\uffff'));
        } else {
            this.print(String.valueOf(value & '\uffff'));
        }
    }
}
