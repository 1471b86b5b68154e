// Stand-in for Amplify's Auth category (Cognito sign-in is not rebuilt): the members the app calls.
package com.amplifyframework.auth

class AuthCategory
