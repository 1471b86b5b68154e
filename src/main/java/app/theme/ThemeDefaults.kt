package app.theme

/** The theme that ThemeReceiver.resolveTheme (util2/AppThemes) gives. */
object ThemeDefaults {
    val value: Any = ThemeResult()
}
