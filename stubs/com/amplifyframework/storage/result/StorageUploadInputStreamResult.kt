// Stand-in for Amplify's upload result: the key the object was stored under.
package com.amplifyframework.storage.result

class StorageUploadInputStreamResult(val key: String) {
    override fun toString() = "StorageUploadInputStreamResult{key=$key}"
}
