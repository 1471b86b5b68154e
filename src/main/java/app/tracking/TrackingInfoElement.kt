package app.tracking

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine-context element that holds a [TrackingInfo]; MoneyFormat.findTrackingInfo reads it.
 */
class TrackingInfoElement(val info: TrackingInfo) : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<TrackingInfoElement>
}
