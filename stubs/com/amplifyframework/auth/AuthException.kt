// Stand-in for Amplify's auth exception (Cognito sign-in is not rebuilt).
package com.amplifyframework.auth

import com.amplifyframework.core.AmplifyException

open class AuthException(message: String, val recoverySuggestion: String = "", cause: Throwable? = null) :
    AmplifyException(message, cause)
