/*
 * Static helpers that read a styled attribute from a TypedArray. Each resolver follows the same
 * steps: if the index has a value and a nonzero resource id, it loads that resource through a
 * loader and returns it when the result is non-null. Otherwise it falls back to the direct read.
 * One helper also checks whether the configured font scale is large.
 */
package app.util2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import app.res.ColorResources;
import app.store.ui.ImageVectorCache;
import com.google.android.material.datepicker.c_2;

public abstract class ThemeAttributeResolver {

    public static Drawable resolveDrawable(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            // A zero id means the attribute is not a resource reference, so no loader call is
            // made.
            int resourceIndex = typedArray.getResourceId(index, 0);
            if (resourceIndex != 0) {
                Drawable drawable = ResourceCompat.loadDrawable(
                    context,
                    resourceIndex
                );

                if (drawable != null) {
                    return drawable;
                }
            }
        }

        // Reached when there is no value, no resource id, or the loader returned null. getDrawable
        // returns null for an attribute that is not defined.
        return typedArray.getDrawable(index);
    }

    /**
     * Same steps as resolveColorStateList. The resource is loaded through ColorResources with the
     * context's resources and theme.
     */
    public static ColorStateList resolveColorStateListFromHolder(Context context, c_2 holder, int index) {
        TypedArray typedArray = (TypedArray) holder.c;
        
        if (typedArray.hasValue(index)) {
            int resourceIndex = typedArray.getResourceId(index, 0);
            if (resourceIndex != 0) {
                ColorStateList colorStateList = ColorResources.getColorStateList(
                    context.getResources(),
                    resourceIndex,
                    context.getTheme()
                );
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }

        // After a failed lookup, the fallback calls holder.h with the same index instead of
        // reading the array directly.
        return holder.h(index);
    }

    public static boolean isLargeFontScale(Context context) {
        // Example: a fontScale of 1.3 or higher counts as large, so 1.3 returns true and 1.15
        // returns false.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    public static ImageVectorCache resolver;
    
    public static ColorStateList resolveColorStateList(Context context, TypedArray typedArray, int index) {
            if (typedArray.hasValue(index)) {
                int resourceIndex = typedArray.getResourceId(index, 0);
                if (resourceIndex != 0) {
                    ColorStateList colorStateList = ResourceCompat.loadColorStateList(
                        context,
                        resourceIndex
                    );
                    if (colorStateList != null) {
                        return colorStateList;
                    }
                }
            }
            // Used for a missing value, a zero id, or a null load. Returns whatever the array
            // itself yields for the index.
            return typedArray.getColorStateList(index);
    }
}
