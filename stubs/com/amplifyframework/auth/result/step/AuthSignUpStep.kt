// Stand-in for Amplify's sign-up steps.
package com.amplifyframework.auth.result.step

enum class AuthSignUpStep {
    CONFIRM_SIGN_UP_STEP,
    DONE,
}
