package app.util2

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/** Builds the Json instances the app parses and encodes with, each set up by its own callback. */
object SerializerFactory {
    fun createJson(configure: (JsonBuilder) -> Any): Json = Json { configure(this) }

    /** The past-orders parser names the same builder so. */
    fun json(configure: (JsonBuilder) -> Any): Json = createJson(configure)
}
