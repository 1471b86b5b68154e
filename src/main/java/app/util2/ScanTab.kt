package app.util2

/** The three tabs of the home bar; rawValue is the tab's label. */
enum class ScanTab(val rawValue: String) {
    DISCOVER("Discover"),
    SCAN("Scan"),
    WALLET("Wallet")
}
