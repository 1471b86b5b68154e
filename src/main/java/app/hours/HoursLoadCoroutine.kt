/*
 * Builds a suspend block that switches to Dispatchers.IO and runs a CartAction made from the given
 * store and block.
 */
package app.hours

import app.compose.lambdas.ErrorThresholdAction
import app.data.FieldBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal fun hoursLoadCoroutine(store: FieldBundle, block: ErrorThresholdAction): suspend CoroutineScope.() -> Unit = {
  withContext(
    Dispatchers.IO,
    CartAction(store = store, block = block)
  )
}
