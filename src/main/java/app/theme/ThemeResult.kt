package app.theme

/** A resolved theme (util2/AppThemes' resolveTheme). */
class ThemeResult
