// Stands in for the AWS SDK for Kotlin's custom user-agent metadata (aws.sdk.kotlin:aws-http-jvm is not served as tried).
package aws.sdk.kotlin.runtime.http.operation

/** Extra key/value pairs a client adds to its user agent. */
class CustomUserAgentMetadata(extras: Map<String, String> = emptyMap()) {
    val extras: MutableMap<String, String> = extras.toMutableMap()
}
