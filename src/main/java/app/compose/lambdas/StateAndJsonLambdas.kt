package app.compose.lambdas

import androidx.compose.material.ModalBottomSheetValue
import androidx.navigation.PopUpToBuilder
import kotlinx.serialization.json.JsonBuilder

/** Bottom sheet state predicate: state != HalfExpanded */
val sheetStateCheck: (ModalBottomSheetValue) -> Boolean =
    { it != ModalBottomSheetValue.HalfExpanded }

/** Same predicate: state != HalfExpanded */
val sheetStateCheckAlt: (ModalBottomSheetValue) -> Boolean =
    { it != ModalBottomSheetValue.HalfExpanded }

/** JSON builder with ignoreUnknownKeys = true */
val jsonConfigA: JsonBuilder.() -> Unit =
    { ignoreUnknownKeys = true }

/** JSON builder alternate with ignoreUnknownKeys = true */
val jsonConfigB: JsonBuilder.() -> Unit =
    { ignoreUnknownKeys = true }

/** popUpTo options with inclusive = true */
val popUpToConfig: PopUpToBuilder.() -> Unit =
    { inclusive = true }
