package app.data

/**
 * The store that hoursLoadCoroutine hands, with its ErrorThresholdAction, to the block it runs on
 * Dispatchers.IO (app.hours.CartAction). No caller reads a member of it.
 */
class FieldBundle
