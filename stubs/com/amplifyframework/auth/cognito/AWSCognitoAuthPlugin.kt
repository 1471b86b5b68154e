// Stand-in for Amplify's Cognito auth plugin (Cognito is a sign-in service: not rebuilt here).
package com.amplifyframework.auth.cognito

import com.amplifyframework.core.plugin.Plugin

class AWSCognitoAuthPlugin : Plugin("auth", "awsCognitoAuthPlugin")
