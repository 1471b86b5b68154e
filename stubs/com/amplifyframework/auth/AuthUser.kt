// Stand-in for Amplify's signed-in user.
package com.amplifyframework.auth

class AuthUser(val userId: String, val username: String)
