// Stand-in for Amplify's Cognito auth session: signed-in state plus the user-pool tokens.
package com.amplifyframework.auth.cognito

import com.amplifyframework.auth.AuthSession
import com.amplifyframework.auth.result.AuthSessionResult

class AWSCognitoAuthSession(
    isSignedIn: Boolean,
    val userSubResult: AuthSessionResult<String>,
    val userPoolTokensResult: AuthSessionResult<AWSCognitoUserPoolTokens>,
) : AuthSession(isSignedIn)
