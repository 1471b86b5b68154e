// Stand-in for Amplify's "not in a valid state" auth error (e.g. confirmSignIn with no sign-in pending).
package com.amplifyframework.auth.exceptions

import com.amplifyframework.auth.AuthException

class InvalidStateException(message: String = "Auth state is an invalid state, cannot process the request.") :
    AuthException(message, "Operation performed is not a valid operation for the current auth state.")
