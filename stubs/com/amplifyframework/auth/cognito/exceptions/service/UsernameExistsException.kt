// Stand-in for Amplify's Cognito "user name exists" service error.
package com.amplifyframework.auth.cognito.exceptions.service

import com.amplifyframework.auth.AuthException

class UsernameExistsException(cause: Throwable? = null) :
    AuthException("Username already exists in the system.", "Retry operation and enter another username.", cause)
