package app.permission

import kotlinx.serialization.json.JsonBuilder

/** The Json set-up NotificationHandler decodes the alerts with: keys it does not know are skipped. */
class JsonConfigAction : (JsonBuilder) -> Unit {

    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }

    companion object {
        @JvmField val DEFAULT = JsonConfigAction()
    }
}
