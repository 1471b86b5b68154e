// Stand-in for Amplify's storage error.
package com.amplifyframework.storage

import com.amplifyframework.core.AmplifyException

class StorageException(message: String, cause: Throwable? = null) : AmplifyException(message, cause)
