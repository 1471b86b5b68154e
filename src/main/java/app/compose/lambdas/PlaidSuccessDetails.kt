package app.compose.lambdas

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Details of a successful Plaid link
 * */
@Serializable
@SerialName("digital.purs.androidpurs.screens.plaidLinking.PlaidSuccessDetails")
data class PlaidSuccessDetails(
    val public_token: String,
    val pin: String
)
