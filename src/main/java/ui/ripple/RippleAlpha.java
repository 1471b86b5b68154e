/*
 * Immutable value holding four alpha levels, for the dragged, focused, hovered and pressed states,
 * with field-wise equality, a hash built from the same fields and readable text.
 */
package ui.ripple;

import app.core.CommonHelpers;

public final class RippleAlpha {
    public final float draggedAlpha;
    public final float focusedAlpha;
    public final float hoveredAlpha;
    public final float pressedAlpha;

    public RippleAlpha(float draggedAlpha, float focusedAlpha, float hoveredAlpha, float pressedAlpha) {
        this.draggedAlpha = draggedAlpha;
        this.focusedAlpha = focusedAlpha;
        this.hoveredAlpha = hoveredAlpha;
        this.pressedAlpha = pressedAlpha;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof RippleAlpha)) {
            return false;
        } else {
            RippleAlpha rippleAlpha = (RippleAlpha) obj;
            // All four fields must match by float ==; the identity check above handles the
            // same-instance case first.
            return this.draggedAlpha == rippleAlpha.draggedAlpha  && this.focusedAlpha == rippleAlpha.focusedAlpha && this.hoveredAlpha == rippleAlpha.hoveredAlpha && this.pressedAlpha == rippleAlpha.pressedAlpha;
        }
    }

    @Override
    public final int hashCode() {
        // Folds draggedAlpha, focusedAlpha and hoveredAlpha in that order through mixHash with 31
        // as the last argument, then adds pressedAlpha's hash, so field order changes the result.
        return Float.hashCode(this.pressedAlpha) + CommonHelpers.mixHash(this.hoveredAlpha, CommonHelpers.mixHash(this.focusedAlpha, Float.hashCode(this.draggedAlpha) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        // For pressedAlphas this builds "RippleAlpha(draggedAlpha=0.16, focusedAlpha=0.24,
        // hoveredAlpha=0.08, pressedAlpha=", and appendAndClose adds the last value and ')'.
        StringBuilder sb = new StringBuilder("RippleAlpha(draggedAlpha=");
        sb.append(this.draggedAlpha);
        sb.append(", focusedAlpha=");
        sb.append(this.focusedAlpha);
        sb.append(", hoveredAlpha=");
        sb.append(this.hoveredAlpha);
        sb.append(", pressedAlpha=");
        return CommonHelpers.appendAndClose(sb, this.pressedAlpha, ')');
    }
}
