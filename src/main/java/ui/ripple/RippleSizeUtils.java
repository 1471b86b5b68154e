package ui.ripple;

import app.cards.ui.B_2;

public abstract class RippleSizeUtils {

    public static final float rippleRadiusDp = 10;

    // Half the diagonal of the given size, optionally widened by rippleRadiusDp.
    public static final float computeRippleRadius(z0.d_2 drawScope, boolean addExtraRadius, long size) {
        // Example: a 30 by 40 size gives 25. With the flag set, the extra radius passes through
        // drawScope.u first.
        float radius = w0.b_2.b(B_2.a(w0.e_2.d(size), w0.e_2.b(size))) / 2.0f;
        return addExtraRadius ? radius + drawScope.u(rippleRadiusDp) : radius;
    }
}
