/*
 * Renders the store's item search: a search field, a cancel action and a list of menu items whose
 * names match the query. SearchField sends each edit to the view model through onSearchChanged and
 * shows orderState.message. showFilteredItems reads that same message to decide which menu items
 * to show. BottomSheetScreen shows the list only while orderState.hasError is true and reports
 * every change of that flag back to the view model. The suppressions let this file use internal
 * Compose members such as SaveableStateHolderImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.util2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.checkout.CheckoutViewModel
import app.util2.StoreScreenContent.ItemCard
import app.util2.cancelButton as SearchTrailingIcon
import app.navigation.BottomBar
import app.orders.SearchPlaceholder
import theme.AppColors
import theme.AppFonts

/**
 * Also imported as SearchTrailingIcon and used as SearchField's trailing icon. Because padding
 * comes before clickable, the end padding itself does not react to taps.
 */
@Composable
fun cancelButton(viewModel: CheckoutViewModel, fontSize: TextUnit) {
    Text(
        text = "CANCEL",
        modifier = Modifier
            .padding(end = 24.dp)
            .clickable { viewModel.onCancel() },
        color = MaterialTheme.colors.onSurface,
        fontSize = fontSize,
        fontFamily = AppFonts.regular,
    )
}

/**
 * Renders nothing when storeMenu or its menu is null. An empty query matches every item, since any
 * string contains "".
 */
@Composable
fun showFilteredItems(
    viewModel: CheckoutViewModel,
    modalBottomSheetState: ModalBottomSheetState
) {
    val storeState = viewModel.storeMenu.value
    storeState?.menu?.let { menuState ->
        menuState.categories.forEach { category ->
            category.items.forEach { item ->
                // Matching ignores spaces and letter case on both sides
                val itemName = item.name.filter { it != ' ' }.lowercase()
                // Example: the item "Iced Latte" becomes "icedlatte" and the query "Iced LAT"
                // becomes "icedlat", so the item matches.
                val searchQueryState = viewModel.orderState.message.value.orEmpty().filter { it != ' ' }.lowercase()
                if (itemName.contains(searchQueryState)) {
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 12.dp)
                    ) {
                        // Each match gets its own padded Box with the card followed by a divider.
                        ItemCard(viewModel, item, modalBottomSheetState)
                        Divider()
                    }
                }
            }
        }
    }
}

@Composable
fun BottomSheetScreen(
    viewModel: CheckoutViewModel,
    modalBottomSheetState: ModalBottomSheetState
) {
    val promotionState = viewModel.orderState
    // Keyed on the flag's value, so the effect runs on first composition and again after each
    // change, passing the current value.
    LaunchedEffect(promotionState.hasError.value) {
        viewModel.onPromotionChanged(errorState = promotionState.hasError.value)
    }
    AnimatedVisibility(
        visible = promotionState.hasError.value,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        StoreScreenColumn(
            viewModel = viewModel,
            modalBottomSheetState = modalBottomSheetState
        )
    }
}

@Composable
fun StoreScreenColumn(
    viewModel: CheckoutViewModel,
    modalBottomSheetState: ModalBottomSheetState
) {
    // The bottom padding is 50 dp plus BottomBar.height; a height of 56 would give 106 dp. The 5
    // in RoundedCornerShape is a percentage of the size.
    LazyColumn(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .padding(bottom = (50 + BottomBar.height).dp)
            .fillMaxWidth()
            .fillMaxHeight()
            .clip(RoundedCornerShape(5))
            .background(MaterialTheme.colors.surface, RoundedCornerShape(5))
    ) {
        // All matches sit in one lazy item, so every match is composed at once rather than on
        // scroll.
        item {
            showFilteredItems(
                viewModel = viewModel,
                modalBottomSheetState = modalBottomSheetState
            )
        }
    }
}

/**
 * A controlled field: typed text only appears once the view model updates orderState.message, and
 * a null message shows as empty.
 */
@Composable
fun SearchField(viewModel: CheckoutViewModel) {
    val focusRequester = remember { FocusRequester() }
    val fontSize = 16.sp
    val text = viewModel.orderState.message.value.orEmpty()

    TextField(
        value = text,
        onValueChange = {
            viewModel.onSearchChanged(item = it)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp)
            .background(MaterialTheme.colors.surface, RoundedCornerShape(25))
            .focusRequester(focusRequester),
        textStyle = TextStyle.Default.copy(color = MaterialTheme.colors.onSurface, fontSize = fontSize),
        placeholder = {
            SearchPlaceholder(fontSize)
        },
        trailingIcon = {
            SearchTrailingIcon(viewModel, fontSize)
        },
        shape = RoundedCornerShape(25),
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = MaterialTheme.colors.surface,
            cursorColor = AppColors.accent,
            focusedIndicatorColor = Color.Transparent,
            trailingIconColor = AppColors.iconTint
        )
    )
    // Runs once after the first composition, when the requester is already attached to the field,
    // and gives the field focus.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

/**
 * rememberSaveable with the holder's Saver restores saved child state after recreation. The parent
 * registry is reassigned on every composition, so it always points at the current one.
 */
@Composable
fun rememberStateHolder(): SaveableStateHolderImpl {
    val holder = rememberSaveable(saver = SaveableStateHolderImpl.Saver) { SaveableStateHolderImpl() }
    holder.parentSaveableStateRegistry = LocalSaveableStateRegistry.current
    return holder
}
