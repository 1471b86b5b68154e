package app.eula

/** The profile and settings screen's view model is the one the navigation host creates. */
typealias EULAViewModel = app.settings.SettingsViewModel
