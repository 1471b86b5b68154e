package app.compose.lambdas

import kotlinx.serialization.Serializable

/**
 * Bank account details of the user.
 */
@Serializable
data class UserBankData(
    val account_last_four: String,
    val name_on_account: String,
    val verified: Boolean,
    val account_nickname: String? = null,
    val account_id: String,
)
