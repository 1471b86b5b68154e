/*
 * Maps the many font names that screens read onto three families. Most alias regular or semiBold,
 * which are both sans-serif, and secondary is serif. Renaming a value here changes every screen
 * that reads it.
 */
package theme

import androidx.compose.ui.text.font.FontFamily

/** The app's font families: one sans-serif family for body text and headings. */
object AppFonts {
    /**
     * semiBold below holds this same family, and a FontFamily carries no weight, so the weight has
     * to come from a FontWeight where the text is styled.
     */
    val regular: FontFamily = FontFamily.SansSerif
    val body: FontFamily = regular
    val bodyFont: FontFamily = regular
    val primary: FontFamily = regular
    val fontFamily: FontFamily = regular
    val family: FontFamily = regular
    val semiBold: FontFamily = FontFamily.SansSerif
    val title: FontFamily = semiBold
    val titleFont: FontFamily = semiBold
    val heading: FontFamily = semiBold
    val weight: FontFamily = semiBold
    val secondary: FontFamily = FontFamily.Serif
    val Main: FontFamily = regular
    /**
     * Main and main would both compile to a getMain getter, so this one is renamed on the JVM;
     * Title, Body and appFontFamily below do the same.
     */
    @get:JvmName("getMainFamily")
    val main: FontFamily = regular
    val ButtonFontFamily: FontFamily = semiBold
    val LabelFontFamily: FontFamily = semiBold
    val NoticeFontFamily: FontFamily = regular
    val BodyFontFamily: FontFamily = regular
    val HeaderFontFamily: FontFamily = semiBold
    val accountNumberFont: FontFamily = regular
    val buttonFont: FontFamily = semiBold
    val headingFont: FontFamily = semiBold
    val emphasisFont: FontFamily = semiBold
    @get:JvmName("getTitleFamily")
    val Title: FontFamily = semiBold
    @get:JvmName("getBodyFamily")
    val Body: FontFamily = regular
    val captionFont: FontFamily = regular
    val amountFont: FontFamily = semiBold
    val labelFont: FontFamily = regular
}

/** The receipt's and the info rows' font family. */
val AppFontFamily: FontFamily = AppFonts.regular
@get:JvmName("getAppFontFamilyLower")
val appFontFamily: FontFamily = AppFonts.regular
