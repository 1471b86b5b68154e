package app.ui.compose

import androidx.compose.ui.graphics.Color
import theme.ColorTokens

/*
 * The models that app/ui/compose/ComposeRenderLambda.kt hands to its render* composables (see
 * RenderScreens.kt); no first-commit file declares them, and that class reads no member of them.
 */

/** A screen's model (kinds 1 and 3). */
class ScreenModel

/** A secondary action (kind 2). */
class SecondaryAction

/** The state of a backdrop (kind 4). */
class BackdropState

/** The state of a bank linking (kinds 6 and 7). */
class LinkingState

/** One item of a bank linking (kind 9). */
class LinkingItem

/** The model of the linking sheet (kind 10). */
class LinkingSheetModel

/** A content model (kind 11). */
class ContentModel

/** A card's model (kind 14). */
class CardModel

/** A sheet's model (kinds 17 and 18). */
class SheetModel

/** One option of a linking sheet (kind 18). */
class LinkingOption

/** A screen's arguments (kind 19). */
class ScreenArgs

/** A link button's model (kind 20). */
class LinkButtonModel

/** A store's graphic (kind 21). */
class Graphic

/** A stream of data drawn as a list (kind 27). */
class DataStream

/** The state of that list (kind 27). */
class ListState

/** The palette that kind 20's link button style takes its colour from. */
enum class AppPalette(val color: Color) { ACCENT(ColorTokens.accent) }

/** The model of a modal sheet (the last kind of SheetContentLambda). */
class SheetContentModel
