package app.ui.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Recomposes the sheet layout with the captured arguments.
 */
public final class SheetLayoutLambda extends Lambda implements Function2 {
    public final String $text;
    public final Function1 $onTextChange;
    public final s0.m_2 $modifier;
    public final boolean $enabled;
    public final boolean $readOnly;
    public final T0.F_2 $textStyle;
    public final Function2 $label;
    public final Function2 $placeholder;
    public final Function2 $leading;
    public final Function2 $trailing;
    public final boolean $isError;
    public final Z0.G_2 $transformation;
    public final a0.O_2 $keyboardOptions;
    public final a0.N_2 $keyboardActions;
    public final boolean $singleLine;
    public final int $maxLines;
    public final int $minLines;
    public final T.l_2 $interactionSource;
    public final x0.L_2 $shape;
    public final SheetFieldColors $colors;
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;

    /**
     * Parameter order mirrors SheetComposables.layout. The three trailing ints are two flag words
     * and a defaults mask, forwarded rather than displayed.
     */
    public SheetLayoutLambda(String text, Function1 onTextChange, s0.m_2 modifier, boolean enabled, boolean readOnly,
            T0.F_2 textStyle, Function2 label, Function2 placeholder, Function2 leading,
            Function2 trailing, boolean isError, Z0.G_2 transformation, a0.O_2 keyboardOptions,
            a0.N_2 keyboardActions, boolean singleLine, int maxLines, int minLines, T.l_2 interactionSource,
            x0.L_2 shape, SheetFieldColors colors, int changed, int changed1, int defaults) {
        super(2);
        this.$text = text;
        this.$onTextChange = onTextChange;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$readOnly = readOnly;
        this.$textStyle = textStyle;
        this.$label = label;
        this.$placeholder = placeholder;
        this.$leading = leading;
        this.$trailing = trailing;
        this.$isError = isError;
        this.$transformation = transformation;
        this.$keyboardOptions = keyboardOptions;
        this.$keyboardActions = keyboardActions;
        this.$singleLine = singleLine;
        this.$maxLines = maxLines;
        this.$minLines = minLines;
        this.$interactionSource = interactionSource;
        this.$shape = shape;
        this.$colors = colors;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        h0.u_2 composer = (h0.u_2) o;
        // Only the first flag word gets its low bit set. The second goes through h0.v_2.T as
        // captured, so the two words are treated differently.
        int changed = h0.v_2.T($$changed | 1);
        int changed1 = h0.v_2.T($$changed1);
        // The composer sits between the captured arguments and the flag words, matching layout's
        // parameter order.
        SheetComposables.layout($text, $onTextChange, $modifier, $enabled, $readOnly, $textStyle, $label, $placeholder,
                $leading, $trailing, $isError, $transformation, $keyboardOptions, $keyboardActions, $singleLine,
                $maxLines, $minLines, $interactionSource, $shape, $colors, composer, changed, changed1, $$default);
        return Unit.INSTANCE;
    }
}
