package com.amplifyframework.storage.s3.transfer

import D3.g_2

/**
 * StorageTransferClientProvider provides the storage transfer client
 * for a given region and bucket.
 */
interface StorageTransferClientProvider {
    /**
     * Region and bucket are passed together on every call, so callers supply both each time.
     */
    fun getStorageTransferClient(region: String, bucketName: String): g_2
}
