package app.serialization;

import A.u0_2;
import A1.g_2;

/**
 * Writes numbers as unsigned text. The unsigned flag chooses l() over j() for every width.
 */
public final class UnsignedEncoder extends g_2 {
    public final boolean unsigned;

    public UnsignedEncoder(u0_2 writer, boolean unsigned) {
        super(writer);
        this.unsigned = unsigned;
    }

    @Override
    public final void f(byte value) {
        if (this.unsigned) {
            // Masked to 0..255, so byte -1 is written as "255".
            this.l(String.valueOf(value & 255));
        } else {
            this.j(String.valueOf(value & 255));
        }
    }

    @Override
    public final void h(int value) {
        boolean quoted = this.unsigned;
        String text = Integer.toUnsignedString(value);
        if (quoted) {
            this.l(text);
        } else {
            this.j(text);
        }
    }

    @Override
    public final void i(long value) {
        boolean quoted = this.unsigned;
        String text = Long.toUnsignedString(value);
        if (quoted) {
            this.l(text);
        } else {
            this.j(text);
        }
    }

    @Override
    public final void k(short value) {
        if (this.unsigned) {
            // Masked to 0..65535, so short -1 is written as "65535".
            this.l(String.valueOf(value & '\uffff'));
        } else {
            this.j(String.valueOf(value & '\uffff'));
        }
    }
}
