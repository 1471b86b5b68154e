/*
 * Callback contract that reports either a failure code or a retrieved Typeface with a flag. It
 * also has an int equality helper.
 */
package app.util2;

import android.graphics.Typeface;

public abstract class FontRequestCallback {
    public abstract void onFontRetrievalFailed(int i);

    public abstract void onFontRetrieved(Typeface typeface, boolean z);

    public static final boolean intsEqual(int i1, int i2) {
        return i1 == i2;
    }
}
