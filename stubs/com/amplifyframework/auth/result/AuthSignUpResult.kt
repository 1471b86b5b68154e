// Stand-in for Amplify's sign-up result.
package com.amplifyframework.auth.result

import com.amplifyframework.auth.result.step.AuthSignUpStep

/**
 * Here nextStep is the bare step, unlike Amplify, whose next sign-up step also carries additional
 * info and code delivery details.
 */
class AuthSignUpResult(val isSignUpComplete: Boolean, val nextStep: AuthSignUpStep, val userId: String?) {
    override fun toString() = "AuthSignUpResult{isSignUpComplete=$isSignUpComplete, nextStep=$nextStep, userId=$userId}"
}
