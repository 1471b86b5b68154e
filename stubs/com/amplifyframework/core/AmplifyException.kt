// Stand-in for Amplify Android's base exception.
package com.amplifyframework.core

open class AmplifyException(message: String, cause: Throwable? = null) : Exception(message, cause)
