package app.compose.lambdas

import kotlinx.serialization.Serializable

/** Body that submits the PIN chosen for the web-scraper session that linked the bank account. */
@Serializable
data class PinCodeRequest(
    val session_id: String,
    val pin: String
)
