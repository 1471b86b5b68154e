// Stands in for DeliveryMediumType of the AWS SDK for Kotlin's Cognito user pools model
// (aws.sdk.kotlin:cognitoidentityprovider is not served as tried): how a confirmation code is delivered.
package aws.sdk.kotlin.services.cognitoidentityprovider.model

sealed class DeliveryMediumType {
    abstract val value: String

    object Email : DeliveryMediumType() {
        override val value: String = "EMAIL"
        override fun toString(): String = value
    }

    object Sms : DeliveryMediumType() {
        override val value: String = "SMS"
        override fun toString(): String = value
    }

    data class SdkUnknown(override val value: String) : DeliveryMediumType() {
        override fun toString(): String = "SdkUnknown($value)"
    }
}
