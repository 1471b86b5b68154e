// Stand-in for Amplify's "not authorized" auth error; like Amplify it carries the service's own
// error as its cause (the app reads cause.message).
package com.amplifyframework.auth.exceptions

import com.amplifyframework.auth.AuthException

class NotAuthorizedException(cause: Throwable? = null) :
    AuthException("Failed since user is not authorized.", "Check whether the given values are correct and the user is authorized to perform the operation.", cause)
