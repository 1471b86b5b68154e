// Stand-in for Amplify's next sign-in step (the step and the challenge's public parameters).
package com.amplifyframework.auth.result.step

class AuthNextSignInStep(val signInStep: AuthSignInStep, val additionalInfo: Map<String, String> = emptyMap()) {
    override fun toString() = "AuthNextSignInStep{signInStep=$signInStep, additionalInfo=$additionalInfo}"
}
