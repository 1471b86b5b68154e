/*
 * Wraps plain callbacks as Function1 objects and exposes three shared instances. One decodes
 * fetched agreement JSON into EulaManager.eulaState, and two configure a JsonBuilder to ignore
 * unknown keys. The parse callback builds its Json from parseJsonConfig, and EulaManager builds
 * the upload Json from uploadJsonConfig.
 */
package app.eula2

import app.util2.CrashLogger
import app.util2.SerializerFactory
import digital.purs.androidpurs.aws.EULAData
import kotlinx.serialization.json.JsonBuilder
import org.json.JSONObject

/**
 * Callbacks used to parse the fetched EULA and to configure the JSON used for it.
 */
internal class EulaJsonHandler<T> private constructor(private val consumer: (T) -> Unit) :
    Function1<T, Unit> {

    companion object {
        /** Parses the agreement JSON into [EulaManager.eulaState], clearing it if parsing fails. */
        @JvmField
        val parseAgreement = EulaJsonHandler(object : Function1<JSONObject, Unit> {
            override fun invoke(agreementJSON: JSONObject) {
                val eulaState = EulaManager.eulaState
                try {
                    // parseJsonConfig is read when invoke runs, not when parseAgreement is
                    // constructed, so its later declaration in this companion is not a problem.
                    val json = SerializerFactory.createJson(parseJsonConfig)
                    // The JSONObject is turned back into text because Json decodes strings. Input
                    // missing any of the six required fields throws here and lands in the catch.
                    eulaState.value = json.decodeFromString(
                        EULAData.serializer(), agreementJSON.toString()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Resetting to null means a failed parse leaves no agreement loaded.
                    eulaState.value = null
                    CrashLogger.reporter?.report(
                        e,
                        "error parsing the EULA json $agreementJSON"
                    )
                }
            }
        })

        @JvmField
        val parseJsonConfig = EulaJsonHandler(object : Function1<JsonBuilder, Unit> {
            override fun invoke(jsonBuilder: JsonBuilder) {
                // Keys outside the eight known elements are skipped instead of causing a decoding
                // error.
                jsonBuilder.ignoreUnknownKeys = true
            }
        })

        @JvmField
        val uploadJsonConfig = EulaJsonHandler(object : Function1<JsonBuilder, Unit> {
            override fun invoke(jsonBuilder: JsonBuilder) {
                jsonBuilder.ignoreUnknownKeys = true
            }
        })
    }

    /**
     * Forwards the argument unchanged to the wrapped callback.
     */
    override fun invoke(obj: T) {
        consumer(obj)
    }
}
