package app.signin2

import app.signin.ActionCallback

/** The callbacks that the user-attribute check runs after a sign-in: both do nothing more. */
val SignInDefaults: Pair<() -> Unit, () -> Unit> = Pair(ActionCallback.NONE, ActionCallback.IGNORE)
