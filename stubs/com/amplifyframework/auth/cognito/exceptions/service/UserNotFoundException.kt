// Stand-in for Amplify's Cognito "user not found" service error.
package com.amplifyframework.auth.cognito.exceptions.service

import com.amplifyframework.auth.AuthException

class UserNotFoundException(cause: Throwable? = null) :
    AuthException("User not found in the system.", "Please enter correct username.", cause)
