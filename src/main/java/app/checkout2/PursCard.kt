package app.checkout2

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

// wallet_type is always written and must be present when read, even though it has a default.
@Serializable
data class PursCard(val nonce: String, @Required val wallet_type: String = "GOOGLE")
