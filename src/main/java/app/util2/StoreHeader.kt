package app.util2

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import app.checkout.CheckoutViewModel

/** The store header's back arrow, in the header's [color] (a packed Color). */
@Composable
fun HeaderLeadingIcon(modifier: Modifier, color: Long) {
    Icon(Icons.Filled.ArrowBack, contentDescription = "back", modifier = modifier, tint = Color(color.toULong()))
}

/** The store's name in the header. */
@Composable
fun StoreHeaderContent(viewModel: CheckoutViewModel, modifier: Modifier) {
    Text(viewModel.storeMenu.value?.name ?: "", modifier = modifier, fontSize = 32.sp)
}

/** The store header's search icon; [dimmed] draws it at half strength. */
@Composable
fun HeaderTrailingIcon(modifier: Modifier, color: Long, dimmed: Boolean) {
    val tint = Color(color.toULong())
    Icon(Icons.Filled.Search, contentDescription = "search menu", modifier = modifier, tint = if (dimmed) tint.copy(alpha = 0.5f) else tint)
}

/** The collapsed store bar: the store's name in capitals, in [color]. */
@Composable
fun StoreTopBar(viewModel: CheckoutViewModel, color: Long) {
    Text(viewModel.storeMenu.value?.name?.uppercase() ?: "", color = Color(color.toULong()), fontSize = 14.sp)
}
