package app.pin.ui

/** Which of the two new-PIN entries is being typed; PinScreenActions reads the ordinal. */
enum class PinEntryState {
    FIRST_ENTRY,
    CONFIRMATION_ENTRY
}
