// Stand-in for Amplify's sign-in steps (only those the in-memory Cognito stand-in reaches).
package com.amplifyframework.auth.result.step

enum class AuthSignInStep {
    CONFIRM_SIGN_IN_WITH_CUSTOM_CHALLENGE,
    DONE,
}
