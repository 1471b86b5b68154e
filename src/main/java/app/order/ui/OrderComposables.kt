package app.order.ui

import app.ui.compose.ErrorText

/** What the past orders show when their fetch failed (ScreenContentLambda kind 0). */
object OrderComposables {
    const val errorContent = ErrorText.DEFAULT
}
