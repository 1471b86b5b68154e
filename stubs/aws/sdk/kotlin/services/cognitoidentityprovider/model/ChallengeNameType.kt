// Stands in for ChallengeNameType of the AWS SDK for Kotlin's Cognito user pools model
// (aws.sdk.kotlin:cognitoidentityprovider is not served as tried): the sign-in challenge a user pool asks for.
package aws.sdk.kotlin.services.cognitoidentityprovider.model

sealed class ChallengeNameType {
    abstract val value: String

    override fun toString(): String = value

    object AdminNoSrpAuth : ChallengeNameType() { override val value: String = "ADMIN_NO_SRP_AUTH" }
    object CustomChallenge : ChallengeNameType() { override val value: String = "CUSTOM_CHALLENGE" }
    object DevicePasswordVerifier : ChallengeNameType() { override val value: String = "DEVICE_PASSWORD_VERIFIER" }
    object DeviceSrpAuth : ChallengeNameType() { override val value: String = "DEVICE_SRP_AUTH" }
    object EmailOtp : ChallengeNameType() { override val value: String = "EMAIL_OTP" }
    object MfaSetup : ChallengeNameType() { override val value: String = "MFA_SETUP" }
    object NewPasswordRequired : ChallengeNameType() { override val value: String = "NEW_PASSWORD_REQUIRED" }
    object PasswordVerifier : ChallengeNameType() { override val value: String = "PASSWORD_VERIFIER" }
    object SelectMfaType : ChallengeNameType() { override val value: String = "SELECT_MFA_TYPE" }
    object SmsMfa : ChallengeNameType() { override val value: String = "SMS_MFA" }
    object SoftwareTokenMfa : ChallengeNameType() { override val value: String = "SOFTWARE_TOKEN_MFA" }

    data class SdkUnknown(override val value: String) : ChallengeNameType() {
        override fun toString(): String = "SdkUnknown($value)"
    }
}
