package app.network

/** What one HTTP call got to (set by app.signin.CallStateListener): its request went out, its response body came in. */
class CallStateHolder {
    @Volatile
    var requestReceived: Boolean = false

    @Volatile
    var byteCountReceived: Boolean = false
}
