// Stand-in for Amplify's Cognito error raised when a user-pool trigger (PreSignUp) rejects a request.
package com.amplifyframework.auth.cognito.exceptions.service

import com.amplifyframework.auth.AuthException

class UserLambdaValidationException(cause: Throwable? = null) :
    AuthException("User Lambda validation failed.", "Check the trigger's requirements and retry.", cause)
