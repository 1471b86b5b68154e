package app.signin2

import app.signin.AuthManager

/** Runs after the version check at start: loads the featured guides that Discover shows. */
class SupportedVersionsFollowUp {
    suspend fun load() {
        AuthManager.fetchUserGuides()
    }
}
