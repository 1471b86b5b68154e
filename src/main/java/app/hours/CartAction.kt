package app.hours

import app.compose.lambdas.ErrorThresholdAction
import app.data.FieldBundle
import kotlinx.coroutines.CoroutineScope

/**
 * The block hoursLoadCoroutine runs on Dispatchers.IO for [store]: it runs [block].
 */
internal fun CartAction(store: FieldBundle, block: ErrorThresholdAction): suspend CoroutineScope.() -> Unit = {
    block()
}
