package app.theme

/** What util2/AppThemes' resolveTheme is called on. */
class ThemeReceiver
