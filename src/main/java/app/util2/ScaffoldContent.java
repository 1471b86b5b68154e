/*
 * Render function for a scaffold. It opens a restart group on the Composer and remembers a
 * launcher built from a ContentFunction over the tag. It then calls ScaffoldLayout.render with a
 * content lambda that receives the shape, launcher and tag, a modifier clipped to a rounded shape,
 * a second lambda over the tag, the default icon and color, and window properties. After the group
 * ends, it gives the update scope a ComposeLambda2 made from the same flags and tag.
 */
package app.util2;

import app.core.TaggedDelegate;
import app.explore.ScaffoldLayout;
import app.order.ui.ScreenContentLambdaRest;
import app.ui.compose.ComposeLambda;
import app.compose.lambdas.ComposeLambda2;
import app.ui.content.ContentFunction;
import app.ui.screens.EmptyLambda;
import app.ui.screens.IconSet;
import app.ui.theme.ColorTokens;
import ui.runtime.Composer;
import ui.runtime.ScopeUpdateScope;
import ui.result.ReceiptCallbacks;
import ui.shape.ShapeFactory;
import ui.shape.ShapeValue;
import ui.window.WindowFlagPolicy;
import ui.window.WindowProperties;
import ui.modifier.EmptyModifier;

public abstract class ScaffoldContent {
    public static final void renderScaffold(TaggedDelegate tag, Composer composer, int i) {
        composer.startRestartGroup(-59285618);
        ReceiptCallbacks callbacks = RememberHelper.rememberLauncher(new androidx.fragment.app.X_2(3), new ContentFunction(tag, 17), composer, 8);
        // The one radius of 8 shapes both the content lambda's rounded shape and the clip on the
        // modifier, so the two corners match.
        float radius = 8;
        ShapeValue shape = ShapeFactory.roundedCorner(radius);
        ScaffoldLayout.render(EmptyLambda.emptyUnitSecond, ButtonFactory.composableLambda(composer, 164862534, new ScreenContentLambdaRest(4, shape, callbacks, tag)), androidx.compose.foundation.layout.a_2.h(androidx.compose.foundation.layout.c_2.e(ModifiersKt.clipToShape(EmptyModifier.Instance, ShapeFactory.roundedCorner((float) radius)), 1.0f), (float) 10), ButtonFactory.composableLambda(composer, 735134340, new ComposeLambda(tag, 6)), IconSet.defaultIcon, null, ColorTokens.defaultColor, 0L, new WindowProperties(true, true, WindowFlagPolicy.Inherit, false, true), composer, 102263862, 160);
        ScopeUpdateScope scopeUpdateScope = composer.endRestartGroup();
        // endRestartGroup can return null, in which case no update block is installed.
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateBlock = new ComposeLambda2(i, 4, tag);
        }
    }
}
