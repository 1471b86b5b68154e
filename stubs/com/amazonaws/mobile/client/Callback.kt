// Stand-in for the AWS Android SDK's callback type.
package com.amazonaws.mobile.client

interface Callback<R> {
    fun onResult(result: R)
    fun onError(e: Exception)
}
