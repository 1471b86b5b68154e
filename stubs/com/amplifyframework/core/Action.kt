// Stand-in for Amplify's Action callback (a result with no value).
package com.amplifyframework.core

fun interface Action {
    fun call()
}
