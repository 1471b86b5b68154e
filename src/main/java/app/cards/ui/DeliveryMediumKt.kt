package app.cards.ui

import aws.sdk.kotlin.services.cognitoidentityprovider.model.DeliveryMediumType

fun toDeliveryMedium(value: String): DeliveryMediumType {
    return when (value) {
        "SMS" -> DeliveryMediumType.Sms
        "EMAIL" -> DeliveryMediumType.Email
        else -> DeliveryMediumType.SdkUnknown(value)
    }
}

/**
 * Reads the bits of [l] as an unsigned 64-bit value and converts it to a double.
 */
fun unsignedToDouble(l: Long): Double = (l ushr 11).toDouble() * 2048 + (l and 0x7ffL)
