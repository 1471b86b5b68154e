// Stand-in for Amplify's "signed out" auth error.
package com.amplifyframework.auth.exceptions

import com.amplifyframework.auth.AuthException

class SignedOutException : AuthException("You are currently signed out.", "Please sign in and reattempt the operation.")
