/*
 * Serializable record of one user's id, phone, optional recovery email, reward points, bank
 * accounts and redemption factor.
 */
package digital.purs.androidpurs.screens.discover.featured

import app.compose.lambdas.UserBankData
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Only recoveryEmail has a default (null), so the other five fields must be present when decoding.
 */
@Serializable
@Keep
data class UserInfo(
    val userId: String,
    val phoneNumber: String,
    val recoveryEmail: String? = null,
    val rewardPointsBalance: Int,
    val bankAccounts: List<UserBankData>,
    val redemptionFactor: Float
)
