/*
 * Builds the Explore screen in Compose: a top bar above a centered column with two headline lines,
 * a short notice and a preview image loaded from a URL. ExploreScreen holds no state. It sends the
 * system back press and top-bar taps to the ExploreViewModel it is given. Card is a thin wrapper
 * over Surface that takes its content color from its background color.
 */
package app.explore

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cards.ui.ExploreCard
import app.signin.PursApiClient
import app.ui.components.TopBar
import theme.ColorTokens as PinColors
import theme.AppFonts as PinFonts
import app.viewmodel.ExploreViewModel

/**
 * Card passes every argument straight to Surface except contentColor. contentColorFor turns a
 * theme background color into its matching on-color and falls back to the current
 * LocalContentColor for any other color.
 */
@Composable
fun Card(
    modifier: Modifier,
    shape: Shape = MaterialTheme.shapes.medium,
    backgroundColor: Color = MaterialTheme.colors.surface,
    border: BorderStroke? = null,
    elevation: Dp = 1.dp,
    content: @Composable () -> Unit,
) {
    Surface(
        modifier = modifier,
        shape = shape,
        color = backgroundColor,
        contentColor = contentColorFor(backgroundColor),
        border = border,
        elevation = elevation,
        content = content,
    )
}

@Composable
fun ExploreScreen(
    viewModel: ExploreViewModel,
    modifier: Modifier,
) {
    // BackHandler catches the system back press only while this screen is in composition, so back
    // navigation goes through viewModel.onBack instead of the default handling.
    BackHandler {
        viewModel.onBack()
    }
    // The outer column stacks its children vertically, with the content column placed below the
    // top bar.
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // A tap on the bar goes to viewModel.onStores; the screen does no navigation itself.
        TopBar(
            title = "Stores",
            onClick = viewModel::onStores,
        )

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The two headline lines share size and font and differ only in color: this one uses a
            // fixed token color, and the next follows the theme's onSurface.
            Text(
                text = "Explore.",
                style = TextStyle(
                    color = PinColors.Blue,
                    fontSize = 24.sp,
                    fontFamily = PinFonts.Title,
                    textAlign = TextAlign.Center,
                ),
            )
            Text(
                text = "Taste. Repeat.",
                style = TextStyle(
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 24.sp,
                    fontFamily = PinFonts.Title,
                    textAlign = TextAlign.Center,
                ),
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The 30dp horizontal padding keeps the wrapped notice narrower than the screen, and
            // center alignment applies to every wrapped line.
            Text(
                text = "A map to your next great experience is just around the corner. " +
                        "Stay tuned!",
                modifier = Modifier.padding(horizontal = 30.dp),
                style = TextStyle(
                    color = PinColors.LightGray,
                    fontSize = 16.sp,
                    fontFamily = PinFonts.Body,
                    textAlign = TextAlign.Center,
                ),
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The URL is publicBucketUrl joined to a fixed path, so changing that base moves the
            // image. ContentScale.Fit scales the image to fit inside the 335dp square without
            // cropping, leaving empty bands when its aspect ratio is not square.
            ExploreCard(
                url = "${PursApiClient.publicBucketUrl}/config/map_search_pending.png",
                contentDescription = "store preview image",
                modifier = Modifier.size(335.dp),
                contentScale = ContentScale.Fit,
            )
        }
    }
}
