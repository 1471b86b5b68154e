/*
 * Row content for a finish button. It draws a row filled with color, with corners rounded by 8
 * percent. The row holds a label that takes the free width and a trailing chevron icon, both in
 * contentColor. invoke is called with a RowScope, a composer and a changed word.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import digital.purs.androidpurs.R
import theme.AppFonts as PinFonts

class FinishButton(
    private val color: Color,
    private val label: String,
    private val contentColor: Color,
    private val flags: Int
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // When the masked changed bits equal 16 and the composer can skip, the previous row is
        // kept. Otherwise the row is rebuilt and its lambda is invoked with changed 0.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            (@Composable { Row(
                modifier = Modifier.background(color, RoundedCornerShape(8)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the label fill the space the icon leaves, which pushes the
                // chevron to the row's end.
                Text(
                    text = label,
                    modifier = Modifier.weight(1f),
                    color = contentColor,
                    fontSize = 14.sp,
                    fontFamily = PinFonts.regular
                )
                Icon(
                    painter = painterResource(id = R.drawable.chevron_right), // 2131230887
                    contentDescription = "Finish Button",
                    tint = contentColor
                )
            } } as (Composer, Int) -> Unit).invoke(composer, 0)
        }
    }
}
