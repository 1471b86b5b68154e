// Stand-in for Amplify's storage access levels.
package com.amplifyframework.storage

enum class StorageAccessLevel {
    GUEST,
    PROTECTED,
    PRIVATE,
}
