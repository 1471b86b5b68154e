package androidx.room

/** The handle that ComposeContentLambda's last kind hands to the profile content. */
class DatabaseHandle
