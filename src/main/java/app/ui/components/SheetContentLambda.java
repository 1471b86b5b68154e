/*
 * Holds every argument of one SheetContentComposable.content call and replays that call when it is
 * invoked with a composer, so the content can be run again with the same inputs.
 */
package app.ui.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Recomposes the sheet content with the captured arguments.
 */
public final class SheetContentLambda extends Lambda implements Function2 {
    public final SheetContentState $sheetState;
    public final s0.m_2 $this_SheetContent;
    public final boolean $stacked;
    public final x0.L_2 $shape;
    public final long $backgroundColor;
    public final long $contentColor;
    public final long $accentColor;
    public final float $elevation;
    /**
     * Flag word that invoke adjusts before forwarding it; $$default is passed on unchanged.
     */
    public final int $$changed;
    public final int $$default;

    public SheetContentLambda(SheetContentState sheetState, s0.m_2 modifier, boolean stacked, x0.L_2 shape,
            long backgroundColor, long contentColor, long accentColor, float elevation, int changed, int defaults) {
        super(2);
        this.$sheetState = sheetState;
        this.$this_SheetContent = modifier;
        this.$stacked = stacked;
        this.$shape = shape;
        this.$backgroundColor = backgroundColor;
        this.$contentColor = contentColor;
        this.$accentColor = accentColor;
        this.$elevation = elevation;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The second argument is not read; only the composer and the stored values reach content.
        h0.u_2 composer = (h0.u_2) o;
        // The lowest bit is ORed in before the flags go through h0.v_2.T, and the result is used
        // for this call only, so the stored field keeps the value it was built with.
        int changed = h0.v_2.T($$changed | 1);
        SheetContentComposable.content($sheetState, $this_SheetContent, $stacked, $shape, $backgroundColor,
                $contentColor, $accentColor, $elevation, composer, changed, $$default);
        return Unit.INSTANCE;
    }
}
