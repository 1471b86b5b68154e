// Stand-in for Amplify's Cognito user-pool tokens.
package com.amplifyframework.auth.cognito

class AWSCognitoUserPoolTokens(val accessToken: String?, val idToken: String?, val refreshToken: String?)
