/*
 * Writes a Session as a structure with up to four members: Duration, Id, StartTimestamp and
 * StopTimestamp.
 */
package app.explore

import aws.sdk.kotlin.services.pinpoint.model.Session
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import app.serial.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * Serializes the body of a [Session].
 */
fun serializeSessionDocument(serializer: Serializer, input: Session) {
    // Duration is declared as an Integer, but both timestamps are plain strings and are written
    // exactly as stored, with no formatting.
    val durationDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("Duration"))
    val idDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Id"))
    val startTimestampDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("StartTimestamp"))
    val stopTimestampDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("StopTimestamp"))
    val objectDescriptor = SdkObjectDescriptor.build {
        field(durationDescriptor)
        field(idDescriptor)
        field(startTimestampDescriptor)
        field(stopTimestampDescriptor)
    }
    // Each member is emitted only when it is non-null. For example, a Session with only id set
    // produces a structure containing just Id.
    serializer.serializeStruct(objectDescriptor) {
        input.duration?.let { field(durationDescriptor, it) }
        input.id?.let { field(idDescriptor, it) }
        input.startTimestamp?.let { field(startTimestampDescriptor, it) }
        input.stopTimestamp?.let { field(stopTimestampDescriptor, it) }
    }
}
