/*
 * Stateless singleton theme that returns the fixed color x0.q_2.b and chooses an alpha set by
 * comparing a value computed from that same color against 0.5.
 */
package ui.ripple;

import x0.F_2;

public final class DefaultRippleTheme implements RippleTheme {

    public static final DefaultRippleTheme INSTANCE = new DefaultRippleTheme();

    @Override
    public final RippleAlpha rippleAlpha(h0.u_2 composer) {
        // Each method opens with b0 and calls u(false) before returning, so the two calls stay
        // paired on every path.
        composer.b0(-1629816343);
        // Picks the alpha set from the luminance of the base color.
        RippleAlpha rippleAlpha = F_2.p(x0.q_2.b) > 0.5 ? RippleTokens.pressedAlphas : RippleTokens.lightAlphas;
        composer.u(false);
        return rippleAlpha;
    }

    @Override
    public final long rippleColor(h0.u_2 composer) {
        composer.b0(2042140174);
        long color = x0.q_2.b;
        F_2.p(color);
        composer.u(false);
        return color;
    }
}
