package app.settings

import androidx.lifecycle.ViewModel

/** The settings screen's view model, created with the navigation host and handed to its routes. */
class SettingsViewModel : ViewModel()
