// Stand-in for Amplify's auth session.
package com.amplifyframework.auth

open class AuthSession(val isSignedIn: Boolean)
