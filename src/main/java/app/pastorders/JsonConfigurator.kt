/*
 * Each constant is a builder block for a Json instance. Both set ignoreUnknownKeys, so response
 * fields with no matching element are skipped instead of failing the decode.
 */
package app.pastorders

import kotlinx.serialization.json.JsonBuilder

// Json builder settings used when decoding past orders
enum class JsonConfigurator : Function1<JsonBuilder, Unit> {
    ORDERS_JSON {

        override operator fun invoke(output: JsonBuilder) {
            output.ignoreUnknownKeys = true

        }
    },
    PAGINATED_JSON {

        override operator fun invoke(input: JsonBuilder) {
            input.ignoreUnknownKeys = true

        }
    }
}
