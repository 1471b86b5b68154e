// Stand-in for Amplify Android's callback type.
package com.amplifyframework.core

fun interface Consumer<T> {
    fun accept(value: T)
}
