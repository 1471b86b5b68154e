@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.util2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.autoSaver
import aws.smithy.kotlin.runtime.text.encoding.Encodable
import aws.smithy.kotlin.runtime.text.encoding.Encoding

/**
 * Builds a [Encodable] from a decoded string, encoding it with [encoding].
 *
 * @param encoding the encoder used to produce the encoded form.
 * @param decoded the decoded string.
 * @return an entry holding the decoded string, its encoded form and the encoder.
 */
fun fromDecoded(
    encoding: Encoding,
    decoded: String,
): Encodable = Encodable(decoded, encoding.encode(decoded), encoding)

/**
 * Builds a [Encodable] from an encoded string, decoding it with [encoding].
 *
 * @param encoding the encoder used to decode the string.
 * @param encoded the encoded string.
 * @return an entry holding the decoded string, the original encoded string and the encoder.
 */
fun fromEncoded(
    encoding: Encoding,
    encoded: String,
): Encodable = Encodable(encoding.decode(encoded), encoded, encoding)

@Composable
fun <T : Any> rememberSaveableState(
    vararg inputs: Any?,
    saver: Saver<T, out Any> = autoSaver(),
    init: () -> T,
): T {
    // The key comes from the call site's position in the composition, so the same position finds
    // its saved value again after recreation.
    val key = currentCompositeKeyHash.toString(radix = 36)
    // The registry stores values as Any, so the saver's output type is widened here.
    @Suppress("UNCHECKED_CAST")
    val anySaver = saver as Saver<T, Any>
    val registry = LocalSaveableStateRegistry.current

    val value =
        remember(*inputs) {
            // A saved value is consumed only when remember recomputes, on first composition or
            // when inputs change. If nothing was saved, init supplies the value.
            val restored = registry?.consumeRestored(key)?.let { anySaver.restore(it) }
            restored ?: init()
        }

    if (registry != null) {
        // The provider reads the latest saver and value through these states, so changes to them
        // do not force it to re-register.
        val currentSaver = rememberUpdatedState(anySaver)
        val currentValue = rememberUpdatedState(value)
        // Re-registers only when registry or key changes. Unregistering on dispose keeps the key
        // from being saved after the composable leaves.
        DisposableEffect(registry, key) {
            val scope = SaverScope { registry.canBeSaved(it) }
            val entry = registry.registerProvider(key) {
                with(currentSaver.value) { scope.save(currentValue.value) }
            }
            onDispose { entry.unregister() }
        }
    }
    return value
}
