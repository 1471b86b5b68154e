// Stand-in for Amplify's Storage category (S3 can't be reached): objects are written under a local
// folder, laid out as S3 would key them (public/, protected/<id>/, private/<id>/ + key), where <id>
// is the signed-in user's id ("guest" when nobody is signed in).
package com.amplifyframework.storage

import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.Consumer
import com.amplifyframework.storage.options.StorageUploadInputStreamOptions
import com.amplifyframework.storage.result.StorageUploadInputStreamResult
import java.io.File
import java.io.IOException
import java.io.InputStream

class StorageCategory {
    /** The folder that stands in for the bucket; settable. */
    @Volatile
    var directory: File = File(System.getProperty("java.io.tmpdir"), "purs-storage")

    fun uploadInputStream(
        key: String,
        local: InputStream,
        options: StorageUploadInputStreamOptions,
        onSuccess: Consumer<StorageUploadInputStreamResult>,
        onError: Consumer<StorageException>,
    ) {
        val target = File(directory, prefix(options.accessLevel) + key)
        try {
            target.parentFile?.mkdirs()
            local.use { input -> target.outputStream().use { input.copyTo(it) } }
        } catch (e: IOException) {
            onError.accept(StorageException("Failed to upload $key", e))
            return
        }
        onSuccess.accept(StorageUploadInputStreamResult(key))
    }

    private fun prefix(accessLevel: StorageAccessLevel): String = when (accessLevel) {
        StorageAccessLevel.GUEST -> "public/"
        StorageAccessLevel.PROTECTED -> "protected/${identityId()}/"
        StorageAccessLevel.PRIVATE -> "private/${identityId()}/"
    }

    private fun identityId(): String {
        var id: String? = null
        Amplify.Auth.fetchAuthSession({ session -> id = (session as? AWSCognitoAuthSession)?.userSubResult?.value }, { })
        return id ?: "guest"
    }
}
