package compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater

/**
 * The group calls that the compiler inlines around every layout node (Box, Column, Row), shared by
 * the hand-written layout lambdas.
 */
object ComposeGroups {
    /** Closes four groups in order; a true flag closes a node, a false one a replaceable group. */
    fun endGroups(composer: Composer, first: Boolean, second: Boolean, third: Boolean, fourth: Boolean) {
        for (isNode in booleanArrayOf(first, second, third, fourth)) {
            if (isNode) composer.endNode() else composer.endReplaceableGroup()
        }
    }

    /** Stores the node's composite key hash when it is new or has changed. */
    fun <T> updateCompositeKeyHash(hash: Int, composer: Composer, value: Int, setter: (T, Int) -> Unit) {
        if (composer.inserting || composer.rememberedValue() != hash) {
            composer.updateRememberedValue(hash)
            composer.apply(value, setter)
        }
    }

    /** Applies the node's modifier, then opens the content group under [key]. */
    fun <T> invokeContent(
        changed: Int,
        content: (SkippableUpdater<T>, Composer, Int) -> Unit,
        updater: SkippableUpdater<T>,
        composer: Composer,
        key: Int,
    ) {
        content(updater, composer, changed)
        composer.startReplaceableGroup(key)
    }
}
