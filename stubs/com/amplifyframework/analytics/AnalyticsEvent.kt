// Stand-in for Amplify's analytics event and its builder.
package com.amplifyframework.analytics

/**
 * Builds named events with string-only properties, unlike Amplify, whose events also take numbers
 * and booleans.
 */
class AnalyticsEvent private constructor(val name: String, val properties: Map<String, String>) {
    class Builder {
        private var name = ""
        private val properties = linkedMapOf<String, String>()

        fun name(name: String) = apply { this.name = name }
        fun addProperty(key: String, value: String) = apply { properties[key] = value }
        fun build() = AnalyticsEvent(name, properties.toMap())
    }

    override fun toString() = "AnalyticsEvent(name=$name, properties=$properties)"

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
