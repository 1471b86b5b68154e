package app.checkout

import kotlinx.serialization.json.JsonBuilder

/** Json settings for the placed order and the stored recent orders. */
object JsonConfigs {
    val orderDecoding: JsonBuilder.() -> Unit = { ignoreUnknownKeys = true }
    val orderEncoding: JsonBuilder.() -> Unit = { ignoreUnknownKeys = true }
    val recentOrders: JsonBuilder.() -> Unit = { ignoreUnknownKeys = true }
    /** The QR-code payment's transaction. */
    val builder: JsonBuilder.() -> Unit = { ignoreUnknownKeys = true }
}
