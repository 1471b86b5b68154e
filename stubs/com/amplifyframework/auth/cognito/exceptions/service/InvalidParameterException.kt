// Stand-in for Amplify's Cognito "invalid parameter" service error; like Amplify it carries the
// service's own error as its cause (the app reads cause.message).
package com.amplifyframework.auth.cognito.exceptions.service

import com.amplifyframework.auth.AuthException

class InvalidParameterException(cause: Throwable? = null) :
    AuthException("One or more parameters are incorrect.", "Enter correct parameters.", cause)
