package config

/** App feature switches. */
object FeatureFlags {
    /** Would let the cart take orders outside the store's hours; the cart only reads it, and it is off. */
    val storeHoursOverride: Boolean by lazy { false }
}
