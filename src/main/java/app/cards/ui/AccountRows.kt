/*
 * Builds a full-width clickable action row with a leading icon, a label that fills the remaining
 * width and a trailing chevron, all tinted with one content color. It also provides a helper that
 * follows a navigation graph's start destinations down to the innermost one.
 */
package app.cards.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import theme.AppFonts as PlaidTextStyle

/**
 * Modifier order matters here: the caller's modifier comes first, then the 24 dp side padding, so
 * those insets sit outside the background, the click area and the border.
 */
@Composable
fun ActionRow(
    text: String,
    backgroundColor: Color,
    borderColor: Color,
    contentColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) = Box(
    modifier
        .padding(start = 24.dp, end = 24.dp)
        .fillMaxWidth()
        .height(43.dp)
        .background(backgroundColor, RoundedCornerShape(8.dp))
        .clickable(onClick = onClick)
        .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(16))
) {
    Row(Modifier.fillMaxSize().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(painterResource(2131230842), "Button Icon", Modifier.padding(start = 5.dp).size(18.dp), contentColor)
        Spacer(Modifier.width(8.dp))
        // weight(1f) gives the label all width left after both icons, which pushes the chevron to
        // the end of the row.
        Text(text, Modifier.weight(1f), contentColor, fontSize = 14.sp, fontFamily = PlaidTextStyle.buttonFont, textAlign = TextAlign.Start)
        Icon(painterResource(2131230887), "chevron indicating change of page on press", tint = contentColor)
    }
}

/**
 * Starts at the graph's start destination and, while the current node is itself a NavGraph, steps
 * into that graph's start destination; last() returns where the chain stops. Example: graph A
 * starts at nested graph B, which starts at screen C, gives A, B, C and returns C. If A's start
 * node is not found, the sequence is empty and last() throws NoSuchElementException.
 */
fun lastDescendant(graph: NavGraph): NavDestination = generateSequence(graph.findNode(graph.startDestinationId)) { (it as? NavGraph)?.findNode(it.startDestinationId) }.last()
