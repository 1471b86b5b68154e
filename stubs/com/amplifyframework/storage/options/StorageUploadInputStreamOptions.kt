// Stand-in for Amplify's upload options (the access level is the only option the app sets).
package com.amplifyframework.storage.options

import com.amplifyframework.storage.StorageAccessLevel

class StorageUploadInputStreamOptions private constructor(val accessLevel: StorageAccessLevel) {
    class Builder {
        private var accessLevel = StorageAccessLevel.GUEST

        fun accessLevel(accessLevel: StorageAccessLevel) = apply { this.accessLevel = accessLevel }
        fun build() = StorageUploadInputStreamOptions(accessLevel)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
