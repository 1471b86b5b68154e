package app.util2

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import digital.purs.androidpurs.R

/**
 * A screen's header, the app composable that R8 merged into `t5.a`: a back button and [title]
 * (order/ui/ScreenContentLambda kinds 2, the receipt's "Receipt", and 5, the cart's "Your Order (N)").
 */
@Composable
fun ScreenHeader(title: String, modifier: Modifier = Modifier, onBack: () -> Unit) {
    TopAppBar(
        title = { Text(title) },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(painterResource(R.drawable.ic_back_chevron), contentDescription = "back")
            }
        },
    )
}
