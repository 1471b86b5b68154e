package app.ui.buttons

/** The round icon buttons of the sheets: back, close and forward (the recovery screens call it ScreenKind). */
enum class ButtonDirection {
    BACK,
    CLOSE,
    FORWARD
}
