/*
 * Shared ripple constants: a color provider built from EntryView.defaultValue and three alpha
 * sets.
 */
package ui.ripple;

import h0.Q0_2;

public abstract class RippleTokens {

    public static final Q0_2 defaultRippleColorProvider = h0.v_2.S(EntryView.defaultValue);
    public static final RippleAlpha pressedAlphas = new RippleAlpha(0.16f, 0.24f, 0.08f, 0.24f);
    public static final RippleAlpha lightAlphas = new RippleAlpha(0.08f, 0.12f, 0.04f, 0.12f);
    /**
     * Same as lightAlphas except pressedAlpha, which is 0.10 instead of 0.12.
     */
    public static final RippleAlpha darkAlphas = new RippleAlpha(0.08f, 0.12f, 0.04f, 0.10f);
}
