/*
 * Wraps a throwable in Result.Failure, rethrows when given such a value, and maps challenge name
 * strings to ChallengeNameType. The suppressions allow use of Result.Failure, which is internal to
 * the Kotlin standard library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cards.ui

import aws.sdk.kotlin.services.cognitoidentityprovider.model.ChallengeNameType

/**
 * Creates an instance of [Result.Failure] holding the given [exception].
 */
fun failure(exception: Throwable): Any {
    // The result is returned as Any, so the internal Failure type is not exposed in the signature.
    val failure = Result.Failure(exception)
    return failure
}

fun toAuthChallenge(value: String): ChallengeNameType {
    // Matching is exact and case-sensitive; any other string, such as "sms_mfa", becomes
    // SdkUnknown holding the original text.
    return when (value) {
        "SMS_MFA" -> ChallengeNameType.SmsMfa
        "EMAIL_OTP" -> ChallengeNameType.EmailOtp
        "PASSWORD_VERIFIER" -> ChallengeNameType.PasswordVerifier
        "CUSTOM_CHALLENGE" -> ChallengeNameType.CustomChallenge
        "DEVICE_SRP_AUTH" -> ChallengeNameType.DeviceSrpAuth
        "DEVICE_PASSWORD_VERIFIER" -> ChallengeNameType.DevicePasswordVerifier
        "ADMIN_NO_SRP_AUTH" -> ChallengeNameType.AdminNoSrpAuth
        "NEW_PASSWORD_REQUIRED" -> ChallengeNameType.NewPasswordRequired
        "SOFTWARE_TOKEN_MFA" -> ChallengeNameType.SoftwareTokenMfa
        "MFA_SETUP" -> ChallengeNameType.MfaSetup
        "SELECT_MFA_TYPE" -> ChallengeNameType.SelectMfaType
        else -> ChallengeNameType.SdkUnknown(value)
    }
}

/**
 * Throw the exception on failure.
 */
fun Any?.throwIfFailure() {
    // Any value that is not a Result.Failure, null included, returns without effect.
    if (this is Result.Failure) throw exception
}
