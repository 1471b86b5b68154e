/*
 * Captures the arguments of one TextFieldKt.TextFieldLayout call and repeats that call when it is
 * invoked with a Composer, so the layout can be rebuilt with identical inputs. invoke reads
 * nothing but the composer and the stored fields, and it returns Unit.
 */
package app.ui.components;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material.TextFieldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Recomposes the sheet handle with the captured arguments.
 */
public final class SheetHandleLambda extends Lambda implements Function2 {
    /**
     * Passed as the first argument to TextFieldLayout.
     */
    public final Modifier $this_SuggestionChip;
    public final Function2 $caption;
    public final ComposableLambda $label;
    public final ComposableLambda $placeholder;
    public final ComposableLambda $leading;
    public final ComposableLambda $trailing;
    public final boolean $selected;
    public final float $borderWidth;
    public final PaddingValues $padding;
    /**
     * Flag word captured at construction; it is never changed, so each replay starts from the same
     * value.
     */
    public final int $$changed;

    public SheetHandleLambda(Modifier modifier, Function2 caption, ComposableLambda label, ComposableLambda placeholder, ComposableLambda leading,
            ComposableLambda trailing, boolean selected, float borderWidth, PaddingValues padding, int changed) {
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
        // The int argument o1 is ignored; only the flags captured at construction are forwarded.
        Composer composer = (Composer) o;
        // Bit 0 is set on the stored flags before updateChangedFlags remaps them, and Compose
        // reads that bit as a request to recompose rather than skip.
        int changed = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
        // The ComposableLambda slots are cast to the function types TextFieldLayout expects:
        // $placeholder as a three-argument function and the rest as two-argument ones.
        TextFieldKt.TextFieldLayout($this_SuggestionChip, $caption, (Function2) $label, (kotlin.jvm.functions.Function3) $placeholder, (Function2) $leading, (Function2) $trailing, $selected,
                $borderWidth, $padding, composer, changed);
        return Unit.INSTANCE;
    }
}
