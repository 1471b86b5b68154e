package app.input

/** What runs once the soft-input mode has been set (softInput in app.checkout). */
fun interface SoftInputCallback {
    fun onComplete()
}
