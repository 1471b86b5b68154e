package app.eula

/** The profile and settings screen's view model is the one the navigation host creates. */
typealias EULAViewModel = app.settings.SettingsViewModel

/** The legal-document (EULA, privacy policy) screen's view model: the profile's, whose rows open it. */
typealias ViewModel = app.settings.SettingsViewModel

/** The same view model as the profile and legal-document routes name it. */
typealias EulaViewModel = app.settings.SettingsViewModel
