/*
 * View group that measures itself as zero by zero and positions nothing. It keeps ripple views in
 * two lists, which both start with the same single RippleView.
 */
package ui.ripple;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class RippleContainer extends ViewGroup {
    public final int maxRipples = 5;
    public final ArrayList ripples = new ArrayList<>();
    public final ArrayList activeRipples = new ArrayList<>();
    public final M0.x_2 ripplePool = new M0.x_2(29);
    public int selectedIndex;

    public RippleContainer(Context context) {
        super(context);
        setClipChildren(false);
        RippleView rippleView = new RippleView(context);
        addView(rippleView);
        this.ripples.add(rippleView);
        this.activeRipples.add(rippleView);
        // Index 1 points just past the single view added at index 0.
        this.selectedIndex = 1;
        setTag(2131362064, Boolean.TRUE);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Zero size whatever the specs, so the container takes no space in its parent.
        setMeasuredDimension(0, 0);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
