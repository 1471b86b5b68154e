/*
 * Start/end pair tagged with a random UUID when constructed; equality and hashing both include
 * that UUID.
 */
package app.hours

import java.util.UUID

class NumericalPeriod(val start: Int, val end: Int) {
    /**
     * Each instance gets its own UUID, so two periods with the same start and end still compare
     * unequal.
     */
    val uuid = UUID.randomUUID().toString()
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NumericalPeriod) return false

        if (start != other.start) return false
        if (end != other.end) return false
        if (uuid != other.uuid) return false

        return true
    }

    override fun hashCode(): Int {
        var result = start
        result = 31 * result + end
        result = 31 * result + uuid.hashCode()
        return result
    }

    override fun toString(): String {
        return "NumericalPeriod(start=$start, end=$end, id=$uuid)"
    }


}
