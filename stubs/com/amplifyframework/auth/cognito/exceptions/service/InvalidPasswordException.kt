// Stand-in for Amplify's Cognito "password does not meet the policy" service error.
package com.amplifyframework.auth.cognito.exceptions.service

import com.amplifyframework.auth.AuthException

class InvalidPasswordException(cause: Throwable? = null) :
    AuthException("The password given is invalid.", "Please check the password and try again.", cause)
