/*
 * Resolves defaulted ripple arguments and returns a RippleState kept in the composer's slot,
 * rebuilt only when bounded or radius changes or nothing is stored yet.
 */
package ui.ripple;

import Q.m0_2;
import h0.Z_2;

public abstract class RippleDefaults {

    public static final m0_2 defaultRippleShape = new m0_2(15, Q.y_2.c, 2);

    public static final RippleState rememberRippleState(boolean bounded, float radius, long color, h0.u_2 composer, int changed, int defaults) {
        composer.b0(1635163520);
        // Each set bit of defaults marks an argument left at its default value.
        if ((defaults & 1) != 0) {
            bounded = true;
        }
        if ((defaults & 2) != 0) {
            radius = Float.NaN;
        }
        // Example: defaults 5 sets bits 1 and 4, so bounded becomes true and color becomes
        // x0.q_2.i, while radius keeps the value passed in.
        long resolvedColor = (defaults & 4) != 0 ? x0.q_2.i : color;
        Z_2 colorState = h0.v_2.M(new x0.q_2(resolvedColor), composer);
        Boolean boundedKey = bounded;
        f1.d_2 radiusKey = new f1.d_2(radius);
        composer.b0(511388516);
        // The non-short-circuit | runs both f calls every time. Color is not a key, so a color
        // change alone keeps the cached RippleState.
        boolean invalid = composer.f(boundedKey) | composer.f(radiusKey);
        Object cached = composer.F();
        if (invalid || cached == h0.k_2.a) {
            cached = new RippleState(bounded, radius, colorState);
            composer.n0(cached);
        }
        composer.u(false);
        RippleState rippleState = (RippleState) cached;
        composer.u(false);
        return rippleState;
    }
}
