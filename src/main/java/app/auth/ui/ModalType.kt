package app.auth.ui

/** Steps of the recovery-email sheet (LazyListHelpers' ModalSheetContent calls it AuthStage). */
enum class ModalType {
    EMAIL_ENTRY,
    OTP_ENTRY,
    FETCHING
}
