// Stand-in for Amplify's Storage category (S3 can't be reached): the members the app calls.
package com.amplifyframework.storage

class StorageCategory
