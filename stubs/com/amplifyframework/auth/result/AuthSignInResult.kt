// Stand-in for Amplify's sign-in result: signed in, or the next step (a custom challenge).
package com.amplifyframework.auth.result

import com.amplifyframework.auth.result.step.AuthNextSignInStep
import com.amplifyframework.auth.result.step.AuthSignInStep

class AuthSignInResult(val isSignedIn: Boolean, val nextStep: AuthNextSignInStep = AuthNextSignInStep(AuthSignInStep.DONE)) {
    override fun toString() = "AuthSignInResult{isSignedIn=$isSignedIn, nextStep=$nextStep}"
}
