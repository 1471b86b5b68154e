/*
 * Shows a full-screen, nearly opaque overlay where the user types a name for an order. It offers a
 * back control that closes the overlay and a forward control that submits the name. OverlayScreen
 * stacks three layers in one Box: a top-start navigation bar, a centered name form and a
 * bottom-end submit button. All three work on the same overlayHandler: they read its orderName and
 * errorText and call onNameChange, submit and close. Every exit or submit path hides the software
 * keyboard before calling the handler. The object also builds a delete icon on first request and
 * caches it for later calls.
 */
package app.util2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.cards.ui.BackButton
import app.eula.ProfileScreenState as OverlayHandler
import theme.ErrorColor
import theme.OverlayBackground
import theme.TextColor

@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterial3Api::class)
object OverlayScreens
{
    // Cache for getDeleteIcon: it is null until the first call and then holds the built icon;
    // because it is public and mutable, setting it back to null makes the next call build the icon
    // again.
    @JvmField
    var deleteIcon: ImageVector? = null;

    // Full-screen overlay that consumes clicks aimed at the content behind it.
    @JvmStatic
    @Composable
    fun OverlayScreen(
        overlayHandler: OverlayHandler,
        navHostController: NavHostController,
        navigateBack: Boolean,
    )
    {
        // Read here during composition because the BackHandler lambda is not composable and cannot
        // read a CompositionLocal itself.
        val keyboardController = LocalSoftwareKeyboardController.current
        // System back behaves exactly like the on-screen back button: it hides the keyboard, then
        // closes with navigateBack passed through unchanged.
        BackHandler {
            keyboardController?.hide()
            overlayHandler.close(navHostController, navigateBack)
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(OverlayBackground.copy(alpha = 0.95f), RectangleShape)
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null,
                    onClick = {},
                ),
        )
        {
            // Later children draw over earlier ones, so the stacking is navigation bar first, then
            // the centered form, then the submit button on top.
            OverlayNavigation(overlayHandler, navHostController, navigateBack)
            NameEntryForm(overlayHandler)
            OverlayHeader(overlayHandler)
        }
    }

    @JvmStatic
    @Composable
    fun OverlayNavigation(
        overlayHandler: OverlayHandler,
        navHostController: NavHostController,
        navigateBack: Boolean,
    )
    {
        // The bar takes a tenth of the screen height.
        val height = LocalConfiguration.current.screenHeightDp * 0.1f
        val keyboardController = LocalSoftwareKeyboardController.current
        // The height is a Float, so fractional dp are kept: a screen 800 dp tall gives an 80 dp
        // bar and 731 dp gives 73.1 dp.
        Box(
            modifier = Modifier.height(height.dp),
            contentAlignment = Alignment.CenterStart,
        )
        {
            // Closes without submitting the name.
            BackButton(
                onClick = {
                    keyboardController?.hide()
                    overlayHandler.close(navHostController, navigateBack)
                },
            )
        }
    }

    @JvmStatic
    @Composable
    fun NameEntryForm(
        overlayHandler: OverlayHandler,
    )
    {
        // One size is shared by the typed text and the placeholder so both line up at the same
        // height.
        val fontSize = 22.sp
        // remember keeps one FocusRequester across recompositions, so the instance attached to the
        // field is the one LaunchedEffect focuses.
        val focusRequester = remember { FocusRequester() }
        val keyboardController = LocalSoftwareKeyboardController.current

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        )
        {
            Text(
                "Enter a name for the order",
                color = TextColor,
                fontSize = 18.sp,
            )

            // The field is controlled: it shows overlayHandler.orderName and hands each edit to
            // onNameChange, so the text on screen changes only when the handler updates orderName.
            // The keyboard's Done key submits the same way as the bottom-end button.
            TextField(
                value = overlayHandler.orderName.value,
                onValueChange = { overlayHandler.onNameChange(it) },
                modifier = Modifier.focusRequester(focusRequester),
                textStyle = TextStyle.Default.copy(fontSize = fontSize),
                placeholder = {
                    Text(
                        "Type something here...",
                        fontSize = fontSize,
                    );
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(
                    onDone = {
                        keyboardController?.hide()
                        overlayHandler.submit()
                    },
                ),
                singleLine = true,
                maxLines = 1,
                colors = TextFieldDefaults.colors(
                    focusedTextColor = TextColor, unfocusedTextColor = TextColor,
                    focusedContainerColor = Color.Transparent, unfocusedContainerColor = Color.Transparent,
                    cursorColor = TextColor,
                    focusedIndicatorColor = TextColor,
                ),
            )

            // The error line is composed only while errorText is non-null, and it appears under
            // the field.
            overlayHandler.errorText.value?.let { textValue ->
                Text(
                    textValue,
                    modifier = Modifier.padding(top = 10.dp),
                    color = ErrorColor,
                    fontSize = 15.sp,
                )
            }
        }

        // Focus the name field as soon as the form is shown.
        LaunchedEffect(Unit) {
            // Keyed on Unit, this runs once each time the form enters composition, not on every
            // keystroke. Effects run after composition is applied, so the focusRequester modifier
            // is already attached.
            focusRequester.requestFocus()
        }
    }

    @JvmStatic
    @Composable
    fun OverlayHeader(
        overlayHandler: OverlayHandler,
    )
    {
        val keyboardController = LocalSoftwareKeyboardController.current
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            contentAlignment = Alignment.BottomEnd,
        )
        {
            // The same back-button graphic is rotated 180 degrees to point forward. It submits,
            // with the same effect as the Done key, and the 24 dp padding keeps it off the screen
            // corner.
            BackButton(
                rotate = 180f,
                onClick = {
                    keyboardController?.hide()
                    overlayHandler.submit()
                },
            )
        }
    }


    @JvmStatic
    @Composable
    fun NicknameLabel(fontSize: TextUnit)
    {
        // No color is given, so the text takes its color from the surrounding default style.
        Text(
            text = "nickname",
            fontSize = fontSize,
        )
    }

    // Builds the icon on the first call and returns the cached instance after that. The 24 by 24
    // viewport matches the 24 dp default size, so one path unit equals one dp.
    @JvmStatic
    fun getDeleteIcon(): ImageVector
    {
        if (deleteIcon != null)
        {
            return deleteIcon!!
        }
        deleteIcon = ImageVector.Builder(
            name = "Outlined.Delete",
            defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
            viewportWidth = 24.0f, viewportHeight = 24.0f
        ).path(fill = SolidColor(Color.Black))
        {
            // Inner box from (16,9) down to (16,19), left to (8,19) and up to (8,9). It is traced
            // in the opposite direction to the outer body that starts at (18,7), so under the
            // default non-zero fill it cuts a hole and the body shows as an outline.
            moveTo(
                x = 16.0f, y = 9.0f
            )
            verticalLineToRelative(10.0f)
            horizontalLineTo(8.0f)
            verticalLineTo(9.0f)
            horizontalLineToRelative(8.0f)
            // Moves from (16,9) to (14.5,3) and traces the lid: (9.5,3), (8.5,4), (5,4), (5,6),
            // (19,6), (19,4), (15.5,4), and back to (14.5,3).
            moveToRelative(-1.5f, -6.0f)
            horizontalLineToRelative(-5.0f)
            lineToRelative(-1.0f, 1.0f)
            horizontalLineTo(5.0f)
            verticalLineToRelative(2.0f)
            horizontalLineToRelative(14.0f)
            verticalLineTo(4.0f)
            horizontalLineToRelative(-3.5f)
            lineToRelative(-1.0f, -1.0f)
            close()
            // Outer body runs from (18,7) to (6,7) and down to (6,19). Each relative curve then
            // rounds a bottom corner by 2 units, ending at (8,21) and at (18,19).
            moveTo(
                x = 18.0f, y = 7.0f
            )
            horizontalLineTo(6.0f)
            verticalLineToRelative(12.0f)
            curveToRelative(
                0.0f, 1.1f, 0.9f, 2.0f, 2.0f,
                2.0f
            )
            horizontalLineToRelative(8.0f)
            curveToRelative(
                1.1f, 0.0f, 2.0f, -0.9f, 2.0f,
                -2.0f
            )
            verticalLineTo(7.0f)
            close()
        }.build()
        return deleteIcon!!
    }
}
