/*
 * Stores the full argument list of one OutlinedTextField call, including its two flag words and
 * its default mask, and replays that exact call when it is invoked with a Composer. The
 * constructor only copies values into final fields. invoke adjusts the two flag words, forwards
 * everything else unchanged and returns Unit, so repeated invocations always pass the same text,
 * callbacks and styling.
 */
package app.ui.components;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material.OutlinedTextFieldKt;
import androidx.compose.material.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.VisualTransformation;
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
    public final Modifier $modifier;
    public final boolean $enabled;
    public final boolean $readOnly;
    public final TextStyle $textStyle;
    public final Function2 $label;
    public final Function2 $placeholder;
    public final Function2 $leading;
    public final Function2 $trailing;
    public final boolean $isError;
    public final VisualTransformation $transformation;
    public final KeyboardOptions $keyboardOptions;
    public final KeyboardActions $keyboardActions;
    public final boolean $singleLine;
    /**
     * Line limits go straight to OutlinedTextField; nothing here checks $minLines against
     * $maxLines.
     */
    public final int $maxLines;
    public final int $minLines;
    public final MutableInteractionSource $interactionSource;
    public final Shape $shape;
    public final TextFieldColors $colors;
    /**
     * First flag word; invoke sets its lowest bit before forwarding it.
     */
    public final int $$changed;
    /**
     * Second flag word, forwarded through updateChangedFlags with no bit forced, because the force
     * bit belongs only to the first word.
     */
    public final int $$changed1;
    /**
     * Mask of parameters left at their defaults, passed through without any change.
     */
    public final int $$default;

    /**
     * Parameter order mirrors OutlinedTextField. The three trailing ints are two flag words
     * and a defaults mask, forwarded rather than displayed.
     */
    public SheetLayoutLambda(String text, Function1 onTextChange, Modifier modifier, boolean enabled, boolean readOnly,
            TextStyle textStyle, Function2 label, Function2 placeholder, Function2 leading,
            Function2 trailing, boolean isError, VisualTransformation transformation, KeyboardOptions keyboardOptions,
            KeyboardActions keyboardActions, boolean singleLine, int maxLines, int minLines, MutableInteractionSource interactionSource,
            Shape shape, TextFieldColors colors, int changed, int changed1, int defaults) {
        // Arity 2 matches the Function2 contract of a Composer plus an int.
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
        // o1 is not read; the stored flags drive the call instead of the incoming ones.
        Composer composer = (Composer) o;
        // Example: if $$changed is 0b0110, ORing in 1 gives 0b0111 before updateChangedFlags
        // remaps the bits, and the set bit 0 makes OutlinedTextField recompose rather than skip.
        int changed = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
        int changed1 = RecomposeScopeImplKt.updateChangedFlags($$changed1);
        // Arguments are passed in field order. Reordering them would silently swap same-typed
        // values such as $label and $placeholder, $enabled and $readOnly, or $maxLines and
        // $minLines, because the compiler cannot catch these mix-ups.
        OutlinedTextFieldKt.OutlinedTextField($text, $onTextChange, $modifier, $enabled, $readOnly, $textStyle, $label, $placeholder,
                $leading, $trailing, $isError, $transformation, $keyboardOptions, $keyboardActions, $singleLine,
                $maxLines, $minLines, $interactionSource, $shape, $colors, composer, changed, changed1, $$default);
        return Unit.INSTANCE;
    }
}
