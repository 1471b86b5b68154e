// Stand-in for Amplify's Cognito sign-in options (the flow type is the only option the app sets).
package com.amplifyframework.auth.cognito.options

class AWSCognitoAuthSignInOptions private constructor(val authFlowType: AuthFlowType?) {
    class Builder {
        private var authFlowType: AuthFlowType? = null

        fun authFlowType(authFlowType: AuthFlowType) = apply { this.authFlowType = authFlowType }
        fun build() = AWSCognitoAuthSignInOptions(authFlowType)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
