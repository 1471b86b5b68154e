// Stands in for the S3 client of the AWS SDK for Kotlin (aws.sdk.kotlin:s3 is not served as tried): Amplify storage's
// transfer client type; the app's code names the type only and calls none of its members.
package aws.sdk.kotlin.services.s3

interface S3Client
