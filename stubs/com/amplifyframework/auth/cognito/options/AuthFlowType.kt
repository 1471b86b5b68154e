// Stand-in for Amplify's Cognito sign-in flow types.
package com.amplifyframework.auth.cognito.options

enum class AuthFlowType {
    USER_SRP_AUTH,
    CUSTOM_AUTH,
    CUSTOM_AUTH_WITH_SRP,
    CUSTOM_AUTH_WITHOUT_SRP,
    USER_PASSWORD_AUTH,
}
