package app.util2

/** Which legal document the legal-document screen shows. */
enum class EulaState {
    EULA,
    PRIVACY_POLICY,
}
