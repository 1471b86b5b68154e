package app.checkout

/** The kind of error sheet: a plain one, or one with a button to the past orders. */
enum class ModalType {
    STANDARD,
    WITH_PAST_ORDERS_NAV_BUTTON
}
