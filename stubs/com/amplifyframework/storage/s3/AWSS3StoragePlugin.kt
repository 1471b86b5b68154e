// Stand-in for Amplify's S3 storage plugin (S3 can't be reached here).
package com.amplifyframework.storage.s3

import com.amplifyframework.core.plugin.Plugin

class AWSS3StoragePlugin : Plugin("storage", "awsS3StoragePlugin")
