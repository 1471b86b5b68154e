// Stands in for the user-agent metadata of the AWS SDK for Kotlin (aws.sdk.kotlin:aws-http-jvm is not served as tried):
// the parts of the user agent an AWS client sends, with only the members the app's code uses.
package aws.sdk.kotlin.runtime.http

import aws.smithy.kotlin.runtime.util.OsFamily

/** A service's id and the version of its API. */
data class ApiMetadata(val serviceId: String, val version: String)

/** The SDK's name and version. */
data class SdkMetadata(val name: String, val version: String)

/** The operating system the client runs on. */
data class OsMetadata(val family: OsFamily, val version: String? = null)

/** The Kotlin version, with extra language details. */
data class LanguageMetadata(val version: String = KotlinVersion.CURRENT.toString(), val extras: Map<String, String> = emptyMap())

/** The execution environment (AWS_EXECUTION_ENV). */
data class ExecutionEnvMetadata(val name: String)

/** A framework built on the SDK, as name:version. */
data class FrameworkMetadata(val name: String, val version: String)

/** Everything a client's user agent reports. */
data class AwsUserAgentMetadata(
    val sdkMetadata: SdkMetadata,
    val apiMetadata: ApiMetadata,
    val osMetadata: OsMetadata,
    val languageMetadata: LanguageMetadata,
    val execEnvMetadata: ExecutionEnvMetadata? = null,
    val frameworkMetadata: FrameworkMetadata? = null,
    val appId: String? = null,
    val customMetadata: aws.sdk.kotlin.runtime.http.operation.CustomUserAgentMetadata? = null,
)
