/*
 * Builds the bottom sheet where a shopper sets up one store item before adding it to the cart or
 * updating it there, along with shimmer placeholders and shared buttons. addToCartSheet stacks
 * layers in one Box: a scrolling LazyColumn of item sections (header, price and note button,
 * description, variations, modifier groups, quantity selector), then a close button, the floating
 * add button, a snackbar host, the note-editor overlay and an optional confirmation dialog. The
 * sections read the item definition from viewModel.selectedItem, look up rows in modifierMap and
 * variationMap, and read the entry being built (variation, modifiers, quantity, note) from
 * cartStore.selectedItemState. Taps only call view-model methods, and the UI shows the result when
 * those states recompose.
 */
package app.util2

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cart.CartManager as CartEntryStore
import app.checkout.CheckoutViewModel
import app.checkout.StoreActionsLambda
import app.checkout.StoreRefreshLambda
import theme.AppFonts.ButtonFontFamily
import theme.ColorTokens.DisabledIconColor
import theme.AppFonts.LabelFontFamily
import theme.ColorTokens.NoteEditorColor
import theme.AppFonts.NoticeFontFamily
import theme.ColorTokens.OverlayColor
import theme.ColorTokens.OverlayTextColor
import theme.ColorTokens.SelectedControlColor
import coil.compose.AsyncImage
import digital.purs.androidpurs.R
import digital.purs.androidpurs.screens.store.Modification
import digital.purs.androidpurs.screens.store.ModifierObjects
import kotlin.math.roundToInt

/**
 * Puts each section in its own lazy item, in a fixed order, so the whole sheet scrolls as one
 * list. listState comes from addToCartSheet, which also hands it to the view model whenever the
 * sheet's visibility changes.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun itemDetailsList(viewModel: CheckoutViewModel, modalBottomSheetState: ModalBottomSheetState, listState: LazyListState) {
    // leaves room below the last entry for the floating button
    val bottomSpace = LocalConfiguration.current.screenHeightDp * 0.2f
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.primary, RectangleShape),
        state = listState
    ) {
        item { itemHeader(viewModel, modalBottomSheetState) }
        item { itemPriceRow(viewModel) }
        item { itemDescription(viewModel) }
        item { variationList(viewModel) }
        item { modifierGroups(viewModel) }
        item { itemCountSelector(viewModel) }
        // With the 20% factor above, an 800 dp tall screen gets a 160 dp spacer.
        item { Spacer(modifier = Modifier.height(bottomSpace.dp)) }
    }
}

/**
 * Clips to the rounded shape before painting the shimmer, so the moving gradient stays inside the
 * 16 dp default corners. The middle colour stop uses alpha 0.5 and the outer stops use 0.1, which
 * makes a brighter band sweep across the box.
 */
@Composable
fun shimmerBox(
    modifier: Modifier,
    cornerRadius: Dp = 16.dp,
) {
    val shimmerColors = listOf(
        Color(0xFFD6D6D6).copy(alpha = 0.1f),
        Color(0xFFC2C2C2).copy(alpha = 0.5f),
        Color(0xFFD6D6D6).copy(alpha = 0.1f)
    )
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius))
            .shimmerBrush(shimmerColors)
    )
}

/**
 * Draws one modifier inside a multi-choice group. A tap anywhere on the row calls toggleModifier.
 * The checkbox has no handler of its own, and its state is not kept locally: it is checked only
 * while the cart entry's modifier list contains pursModifierID, so the row changes only after the
 * view model updates selectedItemState.
 */
@Composable
fun modifierCheckboxRow(viewModel: CheckoutViewModel, pursModifierID: String, objects: ModifierObjects) {
    // The id may be missing from modifierMap. In that case the row still shows, with an empty name
    // and no price, and toggleModifier receives null.
    val modification = viewModel.modifierMap[pursModifierID]
    val price = modification?.price ?: 0
    // Caps the name at half the screen width, for example 180 dp on a 360 dp screen. Longer names
    // wrap, and the weighted spacer still pushes the price to the right edge.
    val maxNameWidth = LocalConfiguration.current.screenWidthDp * 0.5
    // A zero price, or a missing modification, gives an empty label, and priceText then shows
    // nothing at all.
    val priceLabel = if (price != 0) CheckoutViewModel.formatPrice((modification?.price ?: 0).toString(), showDollarSign = true) else ""
    // Horizontal padding sits outside clickable and vertical padding sits inside it, so the 24 dp
    // above and below the row can be tapped but the side margins cannot.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .clickable { viewModel.toggleModifier(modification, pursModifierID, objects) }
            .padding(vertical = 24.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            val selectedModifiers = viewModel.cartStore.selectedItemState.value?.modifiers
            val isChecked = selectedModifiers?.contains(pursModifierID) ?: false
            Checkbox(
                checked = isChecked,
                onCheckedChange = null,
                modifier = Modifier
                    .size(30.dp)
                    .padding(end = 12.dp),
                colors = CheckboxDefaults.colors(checkedColor = SelectedControlColor)
            )
            Text(
                text = modification?.name ?: "",
                modifier = Modifier.widthIn(max = maxNameWidth.dp),
                color = MaterialTheme.colors.surface,
                style = MaterialTheme.typography.body1
            )
            Spacer(modifier = Modifier.weight(1f))
            priceText(priceLabel)
        }
        // The sold-out notice is indented 30 dp so it starts past the 30 dp checkbox.
        if (modification != null && modification.soldOut) {
            outOfStockLabel(Modifier.padding(start = 30.dp))
        }
    }
}

/**
 * Entry point for the sheet. Later children of the Box draw over earlier ones, so the buttons,
 * snackbar, note editor and dialog all float above the list. isEditing switches the floating
 * button's label and is passed on to both StoreRefreshLambda instances.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun addToCartSheet(viewModel: CheckoutViewModel, modalBottomSheetState: ModalBottomSheetState, isEditing: Boolean) {
    val scope = rememberCoroutineScope()
    val snackBarState = remember { SnackbarHostState() }
    val listState = rememberLazyListState()
    // Keyed on isVisible, this effect runs on first composition and again each time the sheet
    // shows or hides. Each run gives the view model the sheet state and the list's scroll state.
    LaunchedEffect(modalBottomSheetState.isVisible) {
        viewModel.onSheetVisibilityChanged(modalBottomSheetState, listState)
    }
    // The back handler exists only while the sheet is visible. Back then closes the sheet; while
    // it is hidden, back presses go to other handlers.
    if (modalBottomSheetState.isVisible) {
        BackHandler { viewModel.closeSheet(scope, modalBottomSheetState) }
    }
    Box {
        itemDetailsList(viewModel, modalBottomSheetState, listState)
        backButton(onClick = { viewModel.closeSheet(scope, modalBottomSheetState) })
        addToCartButton(viewModel, modalBottomSheetState, isEditing, snackBarState)
        SnackbarHost(hostState = snackBarState, snackbar = { data -> Snackbar(snackbarData = data) })
        noteEditorOverlay(viewModel)
        // The dialog is composed only while showLocationDialog is true. Its refresh callback gets
        // the same scope, snackbar state, sheet state and isEditing as the floating button, but
        // ends with 1 where the button passes 0.
        if (viewModel.showLocationDialog.value) {
            ConfirmationDialog(
                StoreActionsLambda(2, viewModel),
                StoreRefreshLambda(viewModel, scope, snackBarState, modalBottomSheetState, isEditing, 1)
            )
        }
    }
}

/**
 * Draws one variation as a radio row; a tap calls addOrSubtractModification. The radio is selected
 * when the entry's menuItemId equals this variation's id, compared case-sensitively. Kotlin's
 * nullable equals treats two nulls as equal, so a variation with no id also shows as selected when
 * the entry has no menuItemId.
 */
@Composable
fun modificationRow(viewModel: CheckoutViewModel, modification: Modification) {
    val id = modification.id
    // True only when the id is non-null and some item already in the cart selection has the same
    // menuItemId. The value is passed to TextWithInlineBadge.
    val isListed = id != null && viewModel.cartStore.cartSelection.value?.items?.map { it.menuItemId }?.any { it == id } == true
    Column(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .clickable { viewModel.addOrSubtractModification(modification) }
            .padding(vertical = 24.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            val selectedVariationId = viewModel.cartStore.selectedItemState.value?.menuItemId
            RadioButton(
                selected = selectedVariationId.equals(modification.id, ignoreCase = false),
                onClick = null,
                modifier = Modifier
                    .size(30.dp)
                    .padding(end = 12.dp),
                colors = RadioButtonDefaults.colors(selectedColor = SelectedControlColor)
            )
            StoreScreenContent.TextWithInlineBadge(isListed, modification.name, 16.sp, 0.7f)
            Spacer(modifier = Modifier.weight(1f))
            // hidePlus is true here, so variation prices show as plain amounts, even zero, while
            // modifier rows get a leading plus.
            priceText(CheckoutViewModel.formatPrice(modification.price.toString(), showDollarSign = true), true)
        }
        if (modification.soldOut) {
            outOfStockLabel(Modifier.padding(start = 30.dp))
        }
    }
}

/**
 * Keeps the item's variation order. Ids that are not in variationMap are skipped together with
 * their divider, and nothing renders when variations is null.
 */
@Composable
fun variationList(viewModel: CheckoutViewModel) {
    val variations = viewModel.selectedItem.value?.variations
    if (variations != null) {
        for (id in variations) {
            val modification = viewModel.variationMap[id] ?: continue
            modificationRow(viewModel, modification)
            Divider(modifier = Modifier.padding(horizontal = 24.dp))
        }
    }
}

/**
 * Adds the shimmer only while loading is true; otherwise it appends the empty Modifier, which
 * leaves the chain unchanged. Color.Transparent has zero colour channels, so raising its alpha to
 * 0.1 paints a faint dark layer behind the content.
 */
fun Modifier.redactShimmer(loading: Boolean): Modifier {
    val gradientColors = listOf(
        Color(0xFFD6D6D6).copy(alpha = 0.1f),
        Color(0xFFC2C2C2).copy(alpha = 0.5f),
        Color(0xFFD6D6D6).copy(alpha = 0.1f)
    )
    val transparent = Color.Transparent
    return this
        .then(
            other = if (loading) {
                val dimColor = transparent.copy(alpha = 0.1f)
                Modifier
                    .shimmerBrush(gradientColors)
                    .then(Modifier.drawBehind { drawRect(color = dimColor) })
            } else {
                Modifier
            },
        )
}

/**
 * Uses composed so that each element using it gets its own remembered infinite transition, and so
 * non-composable chains such as redactShimmer can call it. The offset t runs from 0 to the screen
 * width w in pixels over 2500 ms and then restarts. The gradient spans from (t − w, 0) to (t, w).
 * For example, on a 360 dp screen at density 2, w is 720: at t = 0 the band lies in x −720..0, off
 * the left edge, and at t = 720 it covers 0..720.
 */
fun Modifier.shimmerBrush(gradientColors: List<Color>): Modifier = composed {
    val shimmerWidth = with(LocalDensity.current) {
        LocalConfiguration.current.screenWidthDp.dp.toPx()
    }
    val infiniteTransition = rememberInfiniteTransition()
    val translateAnim = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = shimmerWidth.roundToInt().toFloat(),
        animationSpec = infiniteRepeatable(animation = tween(durationMillis = 2500, easing = CubicBezierEasing(0.4f, 0f, 0.2f, 1f)))
    )
    background(
        Brush.linearGradient(
            colors = gradientColors,
            start = Offset(x = translateAnim.value - shimmerWidth, y = 0.0f),
            end = Offset(x = translateAnim.value, y = shimmerWidth)
        )
    )
}

/**
 * Draws a round badge one tenth of the screen width across (36 dp on a 360 dp screen), holding the
 * edit drawable tinted with the primary colour on a surface-coloured circle. noteButton places it
 * after its label.
 */
@Composable
fun separator() {
    val widthV: Int = LocalConfiguration.current.screenWidthDp / 10
    Box(
        modifier = Modifier
            .background(MaterialTheme.colors.surface, CircleShape)
            .size(widthV.dp),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(id = R.drawable.checkout_edit),
            contentDescription = "edit a not for the item",
            tint = MaterialTheme.colors.primary
        )
    }
}

/**
 * Full-screen note editor: the backdrop is composed first, then a translucent panel holding the
 * text field and the save button.
 */
@Composable
fun noteEditor(viewModel: CheckoutViewModel) {
    val focusRequester = remember { FocusRequester() }
    val context = LocalContext.current
    noteEditorBackdrop()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(NoteEditorColor.copy(alpha = 0.8f), RectangleShape),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            noteTextField(viewModel, focusRequester)
            saveNoteButton(viewModel)
        }
    }
    // Effects run after composition is applied, so by the time this runs, noteTextField has
    // already attached focusRequester, which must happen before focus can be requested. Because it
    // is keyed on Unit, it runs once each time the editor enters composition.
    LaunchedEffect(Unit) {
        viewModel.onNoteEditorShown(context, focusRequester)
    }
}

/**
 * The label reads "ADD A NOTE" when the entry's note is null or blank, and "EDIT NOTE" otherwise.
 * A tap anywhere on the row, badge included, calls openNoteEditor.
 */
@Composable
fun noteButton(viewModel: CheckoutViewModel) {
    val context = LocalContext.current
    val note = viewModel.cartStore.selectedItemState.value?.note
    val label = if (note.isNullOrBlank()) "ADD A NOTE" else "EDIT NOTE"
    Row(
        modifier = Modifier.clickable { viewModel.openNoteEditor(context) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            color = MaterialTheme.colors.surface,
            fontSize = 12.sp,
            fontFamily = LabelFontFamily,
            style = MaterialTheme.typography.body2
        )
        Spacer(modifier = Modifier.width(12.dp))
        separator()
    }
}

/**
 * The total comes from CartEntryStore.totalPrice using the current entry and both lookup maps. The
 * summary has the form "(quantity) formatted total", with the quantity shown as 1 when there is no
 * entry. For example, quantity 3 gives "(3) " followed by whatever formatPrice returns.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun addToCartButton(
    viewModel: CheckoutViewModel,
    modalBottomSheetState: ModalBottomSheetState,
    isEditing: Boolean,
    snackBarState: SnackbarHostState
) {
    val scope = rememberCoroutineScope()
    val cartEntryStore = viewModel.cartStore
    val total = CartEntryStore.totalPrice(cartEntryStore.selectedItemState.value, viewModel.modifierMap, viewModel.variationMap)
    val entry = cartEntryStore.selectedItemState.value
    val summary = StringBuilder("(")
        .append(if (entry != null) entry.quantity else 1)
        .append(") ")
        .append(CheckoutViewModel.formatPrice(total.toString(), showDollarSign = true))
        .toString()
    floatingBottomButton(
        text = if (isEditing) "Update Item $summary" else "Add to cart $summary",
        onClick = StoreRefreshLambda(viewModel, scope, snackBarState, modalBottomSheetState, isEditing, 0)
    )
}

/**
 * Covers the whole screen with the overlay colour at 90% alpha, underneath the editor panel.
 */
@Composable
fun noteEditorBackdrop() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(OverlayColor.copy(alpha = 0.9f), RectangleShape)
            .clickable(enabled = false) { }
    )
}

/**
 * Shows the group header, then one radio row per id in objects.modifiers, each followed by a
 * divider. modifierGroups chooses this layout only for groups with min 1 and max 1.
 */
@Composable
fun singleChoiceModifierGroup(viewModel: CheckoutViewModel, objects: ModifierObjects) {
    modifierGroupHeader(viewModel, objects)
    for (id in objects.modifiers) {
        modifierRadioRow(viewModel, id, objects)
        Divider(modifier = Modifier.padding(horizontal = 24.dp))
    }
}

/**
 * Same layout as modifierCheckboxRow, but a tap calls selectModifier. The radio shows as selected
 * whenever the entry's modifier list contains this id, so whether choosing one clears the others
 * depends on what selectModifier writes.
 */
@Composable
fun modifierRadioRow(viewModel: CheckoutViewModel, pursModifierID: String, objects: ModifierObjects) {
    val modification = viewModel.modifierMap[pursModifierID]
    val price = modification?.price ?: 0
    val maxNameWidth = LocalConfiguration.current.screenWidthDp * 0.5
    val priceLabel = if (price != 0) CheckoutViewModel.formatPrice((modification?.price ?: 0).toString(), showDollarSign = true) else ""
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .clickable { viewModel.selectModifier(modification, pursModifierID, objects) }
            .padding(vertical = 24.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            val selectedModifiers = viewModel.cartStore.selectedItemState.value?.modifiers
            val isSelected = selectedModifiers?.contains(pursModifierID) ?: false
            RadioButton(
                selected = isSelected,
                onClick = null,
                modifier = Modifier
                    .size(30.dp)
                    .padding(end = 12.dp),
                colors = RadioButtonDefaults.colors(selectedColor = SelectedControlColor)
            )
            Text(
                text = modification?.name ?: "",
                modifier = Modifier.widthIn(max = maxNameWidth.dp),
                color = MaterialTheme.colors.surface,
                style = MaterialTheme.typography.body1
            )
            Spacer(modifier = Modifier.weight(1f))
            priceText(priceLabel)
        }
        if (modification != null && modification.soldOut) {
            outOfStockLabel(Modifier.padding(start = 30.dp))
        }
    }
}

/**
 * The circle is one tenth of the screen width, inside 10 dp of outer padding. clip comes before
 * background and clickable, so the fill and the touch ripple are both circular. The default
 * colours use surface for the fill and primary for the icon.
 */
@Composable
fun backButton(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.surface,
    iconTint: Color = MaterialTheme.colors.primary,
    onClick: () -> Unit
) {
    val buttonSize = LocalConfiguration.current.screenWidthDp / 10
    Box(
        modifier = modifier.padding(10.dp),
        contentAlignment = Alignment.Center
    ) {
        // The test tag lets UI tests find and tap this close control.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .testTag("CLOSE_BOTTOM_SHEET_X_BUTTON")
                .background(backgroundColor, RectangleShape)
                .size(buttonSize.dp)
                .clickable { onClick() },
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = "back to phone input screen",
                modifier = Modifier.rotate(180f),
                tint = iconTint
            )
        }
    }
}

/**
 * The outer Box is sized to the full screen and aligns its child to the bottom centre. Laid over
 * the list in addToCartSheet, this keeps the button fixed at the screen's bottom whatever the
 * scroll position. The 25 in the shape means 25% corner rounding.
 */
@Composable
fun floatingBottomButton(text: String, onClick: () -> Unit) {
    val configuration = LocalConfiguration.current
    val screenHeightDp = configuration.screenHeightDp
    val screenWidthDp = configuration.screenWidthDp
    val shape = RoundedCornerShape(25)
    Box(
        modifier = Modifier.size(screenWidthDp.dp, screenHeightDp.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        // shadow is applied before clip, so the elevation shadow is drawn outside the clipped area
        // and stays visible. The 24 dp padding keeps it away from the screen edges.
        Box(
            modifier = Modifier
                .padding(vertical = 24.dp)
                .padding(horizontal = 24.dp)
                .shadow(elevation = 10.dp, shape = shape)
                .fillMaxWidth()
                .clip(shape)
                .background(MaterialTheme.colors.surface, RectangleShape)
                .clickable { onClick() }
                .testTag("FLOATING_BOTTOM_BUTTON"),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                modifier = Modifier.padding(24.dp),
                color = MaterialTheme.colors.secondaryVariant,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.h1
            )
        }
    }
}

/**
 * Fixed 65 dp tall with 16 dp corners. The border is drawn in the same shape after the background;
 * its default colour is transparent, so no border shows unless a caller passes a colour.
 */
@Composable
fun qrCodeBottomButton(
    text: String,
    backgroundColor: Color = OverlayColor,
    borderColor: Color = Color.Transparent,
    textColor: Color = OverlayTextColor,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(16.dp)
    Box(
        modifier = Modifier
            .padding(horizontal = 12.dp, vertical = 24.dp)
            .shadow(elevation = 10.dp, shape = shape)
            .clip(shape)
            .fillMaxWidth()
            .background(backgroundColor, RectangleShape)
            .height(65.dp)
            .border(1.dp, borderColor, shape)
            .clickable { onClick() }
            .testTag("QR_CODE_BOTTOM_BUTTON"),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = 20.sp,
            fontFamily = ButtonFontFamily
        )
    }
}

/**
 * Padding is added to the caller's modifier, so alignment set by the caller, such as BottomStart
 * in itemImageHeader, still applies. A null title shows as empty text.
 */
@Composable
fun itemTitle(title: String?, modifier: Modifier) {
    Text(
        text = title ?: "",
        modifier = modifier.padding(horizontal = 24.dp),
        color = OverlayColor,
        fontSize = 32.sp,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.h1
    )
}

/**
 * Uses the image header only when image_url is non-null and non-empty; otherwise it falls back to
 * the text-only header.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun itemHeader(viewModel: CheckoutViewModel, modalBottomSheetState: ModalBottomSheetState) {
    val imageUrl = viewModel.selectedItem.value?.image_url
    if (!imageUrl.isNullOrEmpty()) {
        itemImageHeader(viewModel)
    } else {
        itemTitleHeader(viewModel)
    }
}

/**
 * A null or empty description renders nothing, including the 12 dp top gap.
 */
@Composable
fun itemDescription(viewModel: CheckoutViewModel) {
    val currentItem = viewModel.selectedItem
    val description = currentItem.value?.description
    if (!description.isNullOrEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .padding(top = 12.dp)
        ) {
            Text(
                text = currentItem.value?.description ?: "",
                fontSize = 14.sp,
                style = MaterialTheme.typography.subtitle1
            )
        }
    }
}

/**
 * Three equal segments fill the width left after 48 dp of side padding. With integer division, a
 * 360 dp screen gives 104 dp each, and an 800 dp tall screen gives a height of 57 dp. The outer
 * row is clipped and bordered with 20% corners. The middle box adds its own square border, which
 * forms the dividers, and the end boxes round only their outer corners.
 */
@Composable
fun itemCountSelector(viewModel: CheckoutViewModel) {
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp
    val screenHeightDp = configuration.screenHeightDp
    val buttonWidth = (screenWidthDp - 48) / 3
    val buttonHeight = screenHeightDp / 14
    val buttonModifier = Modifier
        .width(buttonWidth.dp)
        .height(buttonHeight.dp)
    val startShape = RoundedCornerShape(20, 0, 0, 20)
    val endShape = RoundedCornerShape(0, 20, 20, 0)
    val outerShape = RoundedCornerShape(20, 20, 20, 20)
    val quantity = viewModel.cartStore.selectedItemState.value?.quantity
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .padding(top = 24.dp)
            .clip(outerShape)
            .border(2.dp, MaterialTheme.colors.secondary, outerShape)
    ) {
        Box(
            modifier = buttonModifier
                .clip(startShape)
                .testTag("ITEM_NUMBER_DECREMENTER")
                .clickable { viewModel.decrementQuantity() },
            contentAlignment = Alignment.Center
        ) {
            // The tint reflects the quantity only; a tap always reaches decrementQuantity, which
            // decides what happens at 1.
            decrementIcon(quantity)
        }
        Box(
            modifier = buttonModifier.border(2.dp, MaterialTheme.colors.secondary, RectangleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = (quantity ?: 1).toString(),
                color = MaterialTheme.colors.surface,
                fontSize = 20.sp,
                style = MaterialTheme.typography.body2
            )
        }
        Box(
            modifier = buttonModifier
                .clip(endShape)
                .testTag("ITEM_NUMBER_INCREMENTER")
                .clickable { viewModel.incrementQuantity() },
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Filled.Add,
                contentDescription = "increment number of items",
                tint = MaterialTheme.colors.surface
            )
        }
    }
}

/**
 * A plus sign is added only when the price text is non-empty and hidePlus is false, so "$1.50"
 * becomes "+$1.50". An empty string stays empty, which hides zero-priced modifiers.
 */
@Composable
fun priceText(price: String, hidePlus: Boolean = false) {
    Text(
        text = (if (price != "" && !hidePlus) "+" else "") + price,
        fontSize = 16.sp,
        style = MaterialTheme.typography.subtitle1
    )
}

/**
 * Builds the group title and a selection hint from min and max. Examples: min 2, max 2 gives
 * "select 2"; min 0, max 3 gives "select up to 3"; min −1, max 3 also gives "select up to 3"; min
 * 1, max 3 gives "select 1 to 3". When max is 0 or below and the other bound is set, as in min 2
 * with max −1, no case matches and the hint is empty.
 */
@Composable
fun modifierGroupHeader(viewModel: CheckoutViewModel, objects: ModifierObjects) {
    val min = objects.min
    val max = objects.max
    // -1 on both bounds means the group has no selection limits
    val selectionHint = if (min != -1 || max != -1) {
        when {
            min == max && max > 0 -> "select $max"
            min <= 0 && max > 0 -> "select up to $max"
            min > 0 && max > 0 -> "select $min to $max"
            else -> ""
        }
    } else {
        ""
    }
    Row(
        modifier = Modifier.padding(horizontal = 24.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        Text(
            text = objects.name,
            modifier = Modifier.padding(top = 24.dp),
            color = MaterialTheme.colors.surface,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.sp,
            style = MaterialTheme.typography.h1
        )
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = selectionHint,
            color = MaterialTheme.colors.surface,
            fontSize = 14.sp,
            style = MaterialTheme.typography.subtitle1
        )
    }
}

/**
 * Same structure as singleChoiceModifierGroup, but with checkbox rows that toggle.
 */
@Composable
fun multiChoiceModifierGroup(viewModel: CheckoutViewModel, objects: ModifierObjects) {
    modifierGroupHeader(viewModel, objects)
    for (id in objects.modifiers) {
        modifierCheckboxRow(viewModel, id, objects)
        Divider(modifier = Modifier.padding(horizontal = 24.dp))
    }
}

/**
 * Groups are ordered by min, highest first, so groups that need more selections come before
 * optional ones. For example, mins 0, 2, 1 render in the order 2, 1, 0, and sortedWith is stable,
 * so groups with equal min keep their original order. Only groups with exactly min 1 and max 1 get
 * radio buttons; all others, including min 0 with max 1, get checkboxes. A null modifer_objects
 * list renders nothing.
 */
@Composable
fun modifierGroups(viewModel: CheckoutViewModel) {
    val groups = viewModel.selectedItem.value?.modifer_objects
        ?.sortedWith(compareByDescending<ModifierObjects> { it.min })
    if (groups != null) {
        for (objects in groups) {
            if (objects.min == 1 && objects.max == 1) {
                singleChoiceModifierGroup(viewModel, objects)
            } else {
                multiChoiceModifierGroup(viewModel, objects)
            }
        }
    }
}

@Composable
fun itemTitleHeader(viewModel: CheckoutViewModel) {
    // Top padding is 8% of the screen height, for example 64 dp on an 800 dp tall screen.
    val topPadding = LocalConfiguration.current.screenHeightDp * 0.08f
    val title = viewModel.selectedItem.value?.name?.uppercase() ?: ""
    Text(
        text = title,
        modifier = Modifier
            .padding(top = topPadding.dp)
            .padding(horizontal = 24.dp),
        color = MaterialTheme.colors.secondary,
        fontSize = 32.sp,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.h1
    )
}

/**
 * Sends the note to saveNote with the current context. The editor closes only if the view model
 * clears showNoteEditor.
 */
@Composable
fun saveNoteButton(viewModel: CheckoutViewModel) {
    val context = LocalContext.current
    Button(
        onClick = { viewModel.saveNote(context) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        shape = RoundedCornerShape(25),
        colors = ButtonDefaults.buttonColors(backgroundColor = NoteEditorColor)
    ) {
        Text(text = "Save")
    }
}

/**
 * Fades the editor in and out as showNoteEditor changes. noteEditor stays composed until the
 * fade-out finishes, and each new appearance runs its launch effect again.
 */
@Composable
fun noteEditorOverlay(viewModel: CheckoutViewModel) {
    AnimatedVisibility(
        visible = viewModel.showNoteEditor.value,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        noteEditor(viewModel)
    }
}

/**
 * This is a controlled field: its text comes from the entry's note (empty when the note or the
 * entry is null), and each keystroke goes to updateNote. New characters appear only after the view
 * model writes them back into selectedItemState. focusRequester is attached first in the chain, so
 * focus requests apply to this field.
 */
@Composable
fun noteTextField(viewModel: CheckoutViewModel, focusRequester: FocusRequester) {
    val note = viewModel.cartStore.selectedItemState.value?.note ?: ""
    val textStyle = TextStyle.Default.copy(color = MaterialTheme.colors.secondary)
    val colors = TextFieldDefaults.textFieldColors(
        backgroundColor = MaterialTheme.colors.primary,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent
    )
    TextField(
        value = note,
        onValueChange = { viewModel.updateNote(it) },
        modifier = Modifier
            .focusRequester(focusRequester)
            .padding(24.dp)
            .fillMaxWidth()
            .fillMaxHeight(0.4f)
            .clip(RoundedCornerShape(10)),
        textStyle = textStyle,
        colors = colors
    )
}

/**
 * Fixed red "Out of stock" text. The 5 dp top padding is added after the caller's modifier, so
 * callers can add indentation on top of it.
 */
@Composable
fun outOfStockLabel(modifier: Modifier = Modifier, fontSize: TextUnit = 16.sp) {
    Text(
        text = "Out of stock",
        modifier = modifier.padding(top = 5.dp),
        color = Color.Red,
        fontSize = fontSize,
        fontFamily = NoticeFontFamily
    )
}

/**
 * The header is 25% of the screen height, for example 200 dp on an 800 dp tall screen. Children
 * stack in order: the cropped image fills the box, the gradient is drawn over it, and the
 * upper-cased title sits bottom-start on top. The image description falls back to "item" when the
 * name is null.
 */
@Composable
fun itemImageHeader(viewModel: CheckoutViewModel) {
    val imageHeight = LocalConfiguration.current.screenHeightDp * 0.25
    Box(
        modifier = Modifier
            .height(imageHeight.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.BottomCenter
    ) {
        val currentItem = viewModel.selectedItem
        val imageUrl = currentItem.value?.image_url
        val name = currentItem.value?.name ?: "item"
        AsyncImage(
            model = imageUrl,
            contentDescription = "$name preview image",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        StoreScreenContent.GradientBackground()
        val title = currentItem.value?.name?.uppercase()
        itemTitle(title, Modifier.align(Alignment.BottomStart))
    }
}

@Composable
fun itemPriceRow(viewModel: CheckoutViewModel) {
    // The price string comes from formatVariationPrice, and a null result shows as blank text. The
    // weighted spacer pushes the note button to the right edge.
    val price = CheckoutViewModel.formatVariationPrice(viewModel, viewModel.selectedItem.value)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .padding(top = 24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = price ?: "",
            color = MaterialTheme.colors.surface,
            fontSize = 24.sp,
            style = MaterialTheme.typography.subtitle2
        )
        Spacer(modifier = Modifier.weight(1f))
        noteButton(viewModel)
    }
}

/**
 * A null quantity counts as 1. Only the tint changes with the count; the icon and its description
 * stay the same.
 */
@Composable
fun decrementIcon(quantity: Int?) {
    val painter = painterResource(id = 2131230894)
    val count = quantity ?: 1
    // a single item cannot be decremented further
    val tint = if (count == 1) DisabledIconColor else MaterialTheme.colors.secondary
    Icon(
        painter = painter,
        contentDescription = "decrement number of items",
        tint = tint
    )
}
