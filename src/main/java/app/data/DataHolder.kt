package app.data

/**
 * A value handed to a screen as one slot: the QR-code payment screen gets the user's payment
 * options (linked bank accounts) this way and shows them when there are any.
 */
class DataHolder(val data: Any?)
