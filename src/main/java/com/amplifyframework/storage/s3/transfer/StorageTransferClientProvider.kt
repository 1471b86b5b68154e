package com.amplifyframework.storage.s3.transfer

import aws.sdk.kotlin.services.s3.S3Client

/**
 * StorageTransferClientProvider provides the storage transfer client
 * for a given region and bucket.
 */
interface StorageTransferClientProvider {
    /**
     * Region and bucket are passed together on every call, so callers supply both each time.
     */
    fun getStorageTransferClient(region: String, bucketName: String): S3Client
}
