/*
 * Assembles the inputs for one C3.j.a call in the current composition. These are SheetButtonColors
 * built from a fixed base color, the captured $color and a muted color derived from the theme
 * accent, a SheetActionLambda over $sheetState as the click action, a composable that renders
 * $title, and the theme's buttonShape.
 */
package app.ui.components;

import app.util2.t5;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SheetTitleLambda extends Lambda implements Function2 {
    public final long $color;
    public final SheetContentState $sheetState;
    public final String $title;

    /**
     * The int parameter is accepted but not stored.
     */
    public SheetTitleLambda(long color, int i, SheetContentState sheetState, String title) {
        super(2);
        this.$color = color;
        this.$sheetState = sheetState;
        this.$title = title;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        h0.u_2 composer = (h0.u_2) o;
        // skip when nothing changed and the composer allows skipping
        if ((((Number) o1).intValue() & 0xb) == 2 && composer.D()) {
            composer.V();
        } else {
            U.S_2 padding = SheetButtonDefaults.padding;
            composer.b0(182742216);
            long baseColor = x0.q_2.h;
            long accent = ((SheetColors) composer.l(SheetColorLocals.colors)).accent();
            long mutedColor = x0.q_2.b(C3.t_2.e(composer), accent);
            // Argument order is base, $color, base again, then the muted color, so one base value
            // fills both the first and the third slot.
            SheetButtonColors colors = new SheetButtonColors(baseColor, $color, baseColor, mutedColor);
            composer.u(false);
            SheetActionLambda onClick = new SheetActionLambda(this.$sheetState, 1);
            o0.a_2 content = t5.c(composer, -929149933, new F8.b_2($title, 1));
            composer.b0(288797557);
            s0.j modifier = s0.j.b;
            composer.b0(-492369756);
            // remembered interaction source, created on first composition
            Object interactionSource = composer.F();
            // The check is by identity against h0.k_2.a. Only on a match is a T.l_2 built and
            // handed to composer.n0; otherwise the object from composer.F() is used as it is.
            if (interactionSource == h0.k_2.a) {
                interactionSource = new T.l_2();
                composer.n0(interactionSource);
            }
            composer.u(false);
            C3.j.a(onClick, modifier, true, (T.l_2) interactionSource, null,
                    ((SheetShapes) composer.l(SheetShapeLocals.shapes)).buttonShape, null, colors,
                    SheetButtonDefaults.textPadding, content, composer, 805306368, 0);
            composer.u(false);
        }
        return Unit.INSTANCE;
    }
}
