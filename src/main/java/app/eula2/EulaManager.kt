/*
 * Holds the currently loaded agreement as Compose state, triggers a fetch when nothing is loaded,
 * and records the user's acceptance. Recording updates the state first. Then, outside instant apps
 * and with storage enabled, it encodes the updated agreement to JSON and uploads it through
 * Amplify Storage under a timestamped name.
 */
package app.eula2

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import app.util2.SerializerFactory
import config.AppConfig
import app.environment.AppEnvironment
import com.amplifyframework.core.Amplify
import com.amplifyframework.storage.StorageAccessLevel
import com.amplifyframework.storage.options.StorageUploadInputStreamOptions
import digital.purs.androidpurs.aws.EULAData
import kotlinx.coroutines.coroutineScope
import java.io.ByteArrayInputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object EulaManager {
    /**
     * Observable by Compose. Null means no agreement is loaded or the last parse failed.
     */
    val eulaState = mutableStateOf<EULAData?>(null)

    /** Loads the agreement (fetchEula → EulaJsonHandler.parseAgreement) when none is loaded yet. */
    suspend fun saveEula(current: EULAData?) {
        if (current == null) {
            // coroutineScope supplies the CoroutineScope receiver that saveEulaAgreement requires,
            // and suspends until any children it starts have finished.
            coroutineScope { saveEulaAgreement() }
        }
    }

    internal fun saveSignedAgreement(context: Context, text: String) {
        // The copy happens only when an agreement is loaded. If the state is null it stays null,
        // and the upload below is skipped. signed_datetime uses Date.toString in the device time
        // zone, while the file name below uses UTC.
        eulaState.value = eulaState.value?.copy(tos_agree_text = text, signed_datetime = Date().toString())
        if (!AppEnvironment.isInstantApp2(context) && AppConfig.isStorageEnabled) {
            val options = StorageUploadInputStreamOptions.builder().accessLevel(StorageAccessLevel.PRIVATE).build()
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            // UTC keeps file-name timestamps independent of the device time zone.
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val filename = "signed_user_agreement_${sdf.format(Date())}"
            val json = SerializerFactory.createJson(EulaJsonHandler.uploadJsonConfig)
            if (eulaState.value != null) {
                val agreement = eulaState.value
                if (agreement != null) {
                    val json2 = json.encodeToString(EULAData.serializer(), agreement)
                    // The JSON text is uploaded as UTF-8 bytes.
                    val inputStream = ByteArrayInputStream(json2.toByteArray(Charsets.UTF_8))
                    Amplify.Storage.uploadInputStream(
                        filename,
                        inputStream,
                        options,
                        com.amplifyframework.auth.cognito.a_2(filename, 8),
                        com.amplifyframework.pushnotifications.pinpoint.b_2(8)
                    )
                }
            }
        }
    }
}
