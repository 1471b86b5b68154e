package app.util2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.SignatureHandler
import digital.purs.androidpurs.R
import theme.ColorTokens
import theme.AppFonts as PinTextStyles
import java.util.Collections
import java.util.LinkedHashMap

/**Content of the signature scaffold, shows the signature line and hint centered
 *
 * @param paddingValues padding supplied by the scaffold
 */
@Composable
fun SignatureContent(
    paddingValues: PaddingValues
){
    // The line and hint are centered within the area left after the scaffold padding.
    Box(
        modifier = Modifier.fillMaxSize()
            .padding(paddingValues),
        contentAlignment = Alignment.Center
    ){
        SignatureHeader()
    }
}

/**Bottom bar of the signature screen with the clear and finish buttons
 *
 * @param signatureHandler SignatureHandler object which handles the signature logic
 * @param onFinishClick function which is triggered when the finish button is clicked
 */
@Composable
fun SignatureScreen(
    signatureHandler: SignatureHandler,
    onFinishClick: () -> Unit
){
    val configuration = LocalConfiguration.current
    // The height is read in dp from the current configuration, so it is recomputed after rotation.
    val screenHeight = configuration.screenHeightDp

    // The bar height is 10 percent of the screen height in dp, so an 800 dp tall screen gives an
    // 80 dp bar for both buttons.
    val padding = (screenHeight * 0.1f).dp
    Row(
        modifier = Modifier.fillMaxWidth()
            .height(padding),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        ClearButton(signatureHandler = signatureHandler)

        FinishButton(
            signatureHandler = signatureHandler,
            onFinishClick = onFinishClick
        )
    }
}

/**Finish button which is enabled once enough points are drawn
 *
 * @param signatureHandler SignatureHandler object which handles the signature logic
 * @param enabledColor background color of the button while enabled
 * @param onFinishClick function which is triggered when the button is clicked
 */
@Composable
fun FinishButton(
    signatureHandler: SignatureHandler,
    enabledColor: Color = ColorTokens.background,
    onFinishClick: () -> Unit
){
    // Finish is enabled only while the handler holds at least minPoints points. When disabled, the
    // background switches to onSurface.
    val enabled = signatureHandler.points.size >= signatureHandler.minPoints
    SignatureButton(
        modifier = Modifier.testTag("SIGNATURE_FINISH_BUTTON_TAG"),
        enabled = enabled,
        showTrailingIcon = true,
        backgroundColor = if(enabled) enabledColor else ColorTokens.onSurface,
        textColor = ColorTokens.surfaceVariant,
        text = "FINISH",
        onClick = remember(onFinishClick) {
            {
                onFinishClick()
            }
        }
    )
}

/**Button which clears the signature canvas
 *
 * @param signatureHandler SignatureHandler object which handles the signature logic
 */
@Composable
fun ClearButton(signatureHandler: SignatureHandler){
    SignatureButton(
        modifier = Modifier.testTag("CLEAR_SIGNATURE_BUTTON_TAG"),
        showIcon = true,
        backgroundColor = Color.Transparent,
        textColor = ColorTokens.accent,
        text = "CLEAR SIGNATURE",
        borderColor = ColorTokens.accent,
        onClick = remember(signatureHandler) {
            {
                //-- clear the existing points
                signatureHandler.clear()
            }
        }
    )
}

/**Signature scaffold Composable which adds the Signature canvas
 *
 * @param signatureHandler SignatureHandler object which handles the signature logic
 * @param sending shows the wait screen instead of the scaffold
 * @param onFinishClick function which is triggered when the signature is drawn and finish button clicked
 */
@Composable
fun SignatureScaffold(
    signatureHandler: SignatureHandler,
    sending: Boolean = false,
    onFinishClick: () -> Unit
){
    //-- show the wait screen while sending
    if(sending){
        // While sending, the whole scaffold, including the canvas and its pointer input, leaves
        // the composition.
        SendingPinWaitScreen()
    }else{
        // The canvas is emitted after SignatureContent, and Scaffold places both content children
        // at the same origin. The canvas therefore draws over the line and hint and receives the
        // touches.
        Scaffold(
            modifier = Modifier.testTag("SIGNATURE_SCAFFOLD_TAG"),
            bottomBar = {
                SignatureScreen(
                    signatureHandler = signatureHandler,
                    onFinishClick = onFinishClick,
                )
            },
            content = { paddingValues ->
                SignatureContent(paddingValues = paddingValues)

                SignatureCanvas(
                    signatureHandler = signatureHandler,
                    paddingValues = paddingValues
                )
            }
        )
    }
}

/**Signature line with the hint below it
 */
@Composable
fun SignatureHeader(){
    Column(
        modifier = Modifier.padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Divider()

        SignatureFooter()
    }
}

/**Footer for canvas
 */
@Composable
fun SignatureFooter(){
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        SignatureHint()

        SignatureIcon()
    }
}

/**Drawing canvas for signature
 *
 * @param signatureHandler SignatureHandler object which handles the signature logic
 */
@Composable
fun SignatureCanvas(
    signatureHandler: SignatureHandler,
    paddingValues: PaddingValues,
){
    // The stroke color follows the system dark theme and is passed to the handler together with
    // the pointer scope.
    val color = if (isSystemInDarkTheme()) {
        ColorTokens.surfaceVariant
    } else {
        ColorTokens.secondary
    }
    // The padding comes before fillMaxSize, so the drawing area leaves out the bottom bar and 24
    // dp above and below.
    DrawingCanvas(
        modifier = Modifier
            .testTag("SIGNATURE_DRAWING_CANVAS_TAG")
            .padding(paddingValues)
            .padding(vertical = 24.dp)
            .fillMaxSize()
            .pointerInput(true, remember<suspend PointerInputScope.() -> Unit>(color, signatureHandler) {
                {
                    signatureHandler.handlePointerInput(this, color)
                }
            }),
        onDraw = remember(signatureHandler) {
            { signatureHandler.draw(it) }
        }
    )
}

/**Hint text shown below the signature line
 */
@Composable
fun SignatureHint(){
    Text(
        text = "YOUR SIGNATURE ABOVE",
        modifier = Modifier.padding(
            vertical = 12.dp
        ),
        color = ColorTokens.onSurface,
        fontFamily = PinTextStyles.fontFamily
    )
}

/**Signature icon which is located on signature pad
 */
@Composable
fun SignatureIcon(){
    Icon(
        painter = painterResource(id = R.drawable.draw_svgrepo_com),
        contentDescription = "signature icon",
        modifier = Modifier.padding(start = 12.dp)
            .size(24.dp),
        tint = ColorTokens.onSurface
    )
}

/**Rounded button used for the clear and finish actions
 *
 * @param modifier modifier of the button
 * @param enabled whether the button reacts to clicks
 * @param showIcon shows the trash can icon before the text
 * @param showTrailingIcon shows an icon at the end of the button
 * @param backgroundColor background color of the button
 * @param textColor color of the button text
 * @param text text of the button
 * @param borderColor color of the button border
 * @param onClick function which is triggered when the button is clicked
 */
@Composable
fun SignatureButton(
    modifier: Modifier,
    enabled: Boolean = true,
    showIcon: Boolean = false,
    showTrailingIcon: Boolean = false,
    backgroundColor: Color,
    textColor: Color,
    text: String,
    borderColor: Color = Color.Transparent,
    onClick: () -> Unit
){
    //-- two buttons share the screen width
    val buttonWidth = (LocalConfiguration.current.screenWidthDp - 36) / 2
    // The Int overload is a percentage, so each corner is 16 percent of the shorter side.
    val shape = RoundedCornerShape(16)
    // The order of the modifiers matters. The 24 dp bottom padding is applied before clip and
    // clickable, so that gap is neither drawn nor clickable. Clipping before clickable keeps the
    // ripple inside the rounded shape.
    Box(
        modifier = modifier
            .width(buttonWidth.dp)
            .fillMaxHeight()
            .padding(bottom = 24.dp)
            .clip(shape)
            .border(1.dp, borderColor, shape)
            .background(backgroundColor, shape)
            .clickable(
                enabled = enabled,
                onClick = remember(onClick) {
                    {
                        // The wrapper stays stable across recompositions until onClick changes.
                        onClick()
                    }
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        ButtonLabel(
            showIcon = showIcon,
            color = textColor,
            text = text
        )

        // The trailing icon is pinned to the end of the box and overlaps the centered label.
        if(showTrailingIcon){
            TrailingIcon(
                modifier = Modifier.align(Alignment.CenterEnd)
                    .padding(12.dp)
            )
        }
    }
}

/**Button content with an optional trash can icon and the text
 *
 * @param showIcon shows the trash can icon
 * @param color color of the text
 * @param text text of the button
 */
@Composable
fun ButtonLabel(
    showIcon: Boolean,
    color: Color,
    text: String
){
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        TrashIcon(show = showIcon)

        ButtonText(text = text, color = color)
    }
}

/**Text of a button
 *
 * @param text text to show
 * @param color color of the text
 */
@Composable
fun ButtonText(
    text: String,
    color: Color
){
    Text(
        text = text,
        color = color,
        fontSize = 14.sp,
        fontFamily = PinTextStyles.fontFamily
    )
}

/**Trash can icon of the clear button
 *
 * @param show whether the icon is shown
 */
@Composable
fun TrashIcon(
    show: Boolean
){
    // Returning early emits nothing, so the label shows only the text.
    if(!show){
        return
    }
    Icon(
        imageVector = Icons.Filled.Delete,
        contentDescription = "trash can icon",
        tint = ColorTokens.accent
    )
}

/**
 * A 4 dp full-width bar that serves as the signature line above the hint.
 */
@Composable
fun Divider(){
    Box(
        modifier = Modifier.fillMaxWidth()
            .height(4.dp)
            .background(
                color = ColorTokens.onSurface,
                shape = RectangleShape
            )
    )
}

/**Returns an unmodifiable copy of the list
 */
fun <T> toUnmodifiableList(list: ArrayList<T>): List<T> {
    // The result never reflects later changes to the argument list.
    val size = list.size
    return when (size) {
        // Empty input returns the shared empty list.
        0 -> emptyList()
        // A single element is held without copying the whole list.
        1 -> Collections.singletonList(list.first())
        else -> Collections.unmodifiableList(ArrayList(list))
    }
}

/**Returns an unmodifiable copy of the map
 */
fun <K, V> toUnmodifiableMap(map: Map<K, V>): Map<K, V> {
    // The result never reflects later changes to the argument map.
    val size = map.size
    return when (size) {
        // Empty input returns the shared empty map.
        0 -> emptyMap()
        1 -> {
            // One entry becomes a singleton map holding that key and value.
            val entry = map.entries.first()
            Collections.singletonMap(entry.key, entry.value)
        }
        else -> Collections.unmodifiableMap(LinkedHashMap(map))
    }
}
