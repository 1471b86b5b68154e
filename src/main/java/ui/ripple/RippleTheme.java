/*
 * Contract for a ripple's alpha set and long color, each read through a composer.
 */
package ui.ripple;

public interface RippleTheme {
    RippleAlpha rippleAlpha(h0.u_2 composer);

    long rippleColor(h0.u_2 composer);
}
