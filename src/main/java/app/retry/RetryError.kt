/*
 * A failed retry result whose equality, hash and text all come from its reason alone.
 */
package app.retry

class RetryError(
    val reason: RetryReason
) : RetryResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RetryError) return false
        return reason == other.reason
    }

    override fun hashCode(): Int = reason.hashCode()

    override fun toString(): String = "RetryError(reason=$reason)"
}
