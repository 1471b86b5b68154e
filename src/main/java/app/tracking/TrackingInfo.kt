package app.tracking

/**
 * Tracking details carried by a coroutine context through [TrackingInfoElement].
 */
class TrackingInfo
