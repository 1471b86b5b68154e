package app.compose.lambdas

/**
 * Information selected by the user.
 */
data class UserSelectedInformation(
    val accountNickName: String?
)
