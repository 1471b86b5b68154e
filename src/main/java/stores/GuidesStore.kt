package stores

import app.signin.AuthManager

/** The featured guides that Discover shows: AuthManager holds them once GET /user/guides has answered. */
object GuidesStore {
    val guides get() = AuthManager.resultState
    val loadingState get() = AuthManager.guideState
}
