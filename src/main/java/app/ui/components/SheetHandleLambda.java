package app.ui.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Recomposes the sheet handle with the captured arguments.
 */
public final class SheetHandleLambda extends Lambda implements Function2 {
    public final s0.m_2 $this_SuggestionChip;
    public final Function2 $caption;
    public final o0.a_2 $label;
    public final o0.a_2 $placeholder;
    public final o0.a_2 $leading;
    public final o0.a_2 $trailing;
    public final boolean $selected;
    public final float $borderWidth;
    public final U.S_2 $padding;
    public final int $$changed;

    /**
     * All arguments are held as given and replayed on each call. There is a single flag word and
     * no defaults mask.
     */
    public SheetHandleLambda(s0.m_2 modifier, Function2 caption, o0.a_2 label, o0.a_2 placeholder, o0.a_2 leading,
            o0.a_2 trailing, boolean selected, float borderWidth, U.S_2 padding, int changed) {
        super(2);
        this.$this_SuggestionChip = modifier;
        this.$caption = caption;
        this.$label = label;
        this.$placeholder = placeholder;
        this.$leading = leading;
        this.$trailing = trailing;
        this.$selected = selected;
        this.$borderWidth = borderWidth;
        this.$padding = padding;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        h0.u_2 composer = (h0.u_2) o;
        // The low bit is set on the captured flags before they pass through h0.v_2.T. Every other
        // argument is forwarded unchanged.
        int changed = h0.v_2.T($$changed | 1);
        SheetComposables.handle($this_SuggestionChip, $caption, $label, $placeholder, $leading, $trailing, $selected,
                $borderWidth, $padding, composer, changed);
        return Unit.INSTANCE;
    }
}
