/*
 * Composable pieces of the phone number field, chosen by variant through three singletons. Variant
 * 0 draws the label text, 1 draws a fixed string at 18 sp, and any other value draws a phone icon.
 * The icon's ImageVector is built on first use and stored in PhoneIconCache.phone, so later
 * compositions reuse that instance instead of rebuilding the path.
 */
package app.signin2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppFonts
import app.util2.PhoneIconCache

/**
 * Content of the phone number field: its label, the country flag and the phone icon.
 */
internal class PhoneFieldContent private constructor(
    private val variant: Int,
) {
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                Text("Phone", fontSize = 18.sp, fontWeight = FontWeight.Normal, fontFamily = AppFonts.fontFamily)
            }
            1 -> {
                // The padding is zero on every side, so the modifier does not change the layout.
                Text("\ud83c\uddfa\ud83c\uddf8", modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 0.dp), fontSize = 18.sp)
            }
            else -> {
                // phone number icon, built once and cached
                run {
                    // When the cache holds a vector, the elvis operator skips the builder; only a
                    // null cache builds a new one and stores it.
                    val ftw = PhoneIconCache.phone
                        ?: ImageVector.Builder(
                            name = "Filled.Phone",
                            defaultWidth = 24.dp,
                            defaultHeight = 24.dp,
                            viewportWidth = 24f,
                            viewportHeight = 24f,
                        ).apply {
                            // There is a single black-filled path on a 24 by 24 viewport that
                            // matches the 24 dp default size, so one viewport unit equals one dp.
                            path(fill = SolidColor(Color.Black)) {
                                // This absolute start point is the origin for the relative
                                // commands that follow, which offset from the current pen
                                // position.
                                moveTo(6.62f, 10.79f)
                                curveToRelative(1.44f, 2.83f, 3.76f, 5.14f, 6.59f, 6.59f)
                                lineToRelative(2.2f, -2.2f)
                                curveToRelative(0.27f, -0.27f, 0.67f, -0.36f, 1.02f, -0.24f)
                                curveToRelative(1.12f, 0.37f, 2.33f, 0.57f, 3.57f, 0.57f)
                                curveToRelative(0.55f, 0f, 1f, 0.45f, 1f, 1f)
                                // verticalLineTo is absolute, unlike the relative commands around
                                // it.
                                verticalLineTo(20f)
                                curveToRelative(0f, 0.55f, -0.45f, 1f, -1f, 1f)
                                curveToRelative(-9.39f, 0f, -17f, -7.61f, -17f, -17f)
                                curveToRelative(0f, -0.55f, 0.45f, -1f, 1f, -1f)
                                horizontalLineToRelative(3.5f)
                                curveToRelative(0.55f, 0f, 1f, 0.45f, 1f, 1f)
                                curveToRelative(0f, 1.25f, 0.2f, 2.45f, 0.57f, 3.57f)
                                curveToRelative(0.11f, 0.35f, 0.03f, 0.74f, -0.25f, 1.02f)
                                lineToRelative(-2.2f, 2.2f)
                                // close joins the path back to its start point, so the fill region
                                // is sealed.
                                close()
                            }
                        }.build().apply {
                            // apply returns the built vector itself, so ftw receives the same
                            // instance that was cached.
                            PhoneIconCache.phone = this
                        }

                    // The contentDescription gives screen readers a label for the icon.
                    Icon(ftw, contentDescription = "phone number entry box icon")
                }
            }
        }
    }

    /**
     * The private constructor makes these three the only instances.
     */
    companion object {
        val PhoneLabel = PhoneFieldContent(0)
        val FlagLabel = PhoneFieldContent(1)
        val PhoneIcon = PhoneFieldContent(2)
    }
}
