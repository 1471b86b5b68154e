package app.util2

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/** A Json configured by one of the JsonConfigs settings. */
fun jsonFor(config: JsonBuilder.() -> Unit): Json = Json(builderAction = config)
