/*
 * Wraps three composables, ShowBadgeText, ShowCenteredText and ProductCard, as restartable
 * (Composer, Int) blocks, with their arguments captured in one shared set of fields. Each
 * secondary constructor fixes kind and stores its distinct argument in value or extra, and invoke
 * casts these back to the types that kind's constructor took. The two Long fields carry packed
 * color values, which Color(ULong) rebuilds.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.auth.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.util2.ProductCard
import app.util2.ShowBadgeText
import app.util2.ShowCenteredText
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier

/** Restartable content of the auth screen's composables; [kind] selects which one is called. */
class AuthTextFieldContent private constructor(
    val kind: Int,
    val value: Any?,
    val enabled: Boolean,
    val paddingStart: Long,
    val paddingEnd: Long,
    val flags: Int,
    val extra: Any,
) : (Composer, Int) -> Unit {

    /**
     * Kind 0: value holds the text and extra holds the Modifier, and both are passed to
     * ShowBadgeText.
     */
    constructor(
        text: String,
        enabled: Boolean,
        paddingStart: Long,
        paddingEnd: Long,
        modifier: Modifier,
        flags: Int
    ) : this(0, text, enabled, paddingStart, paddingEnd, flags, modifier)

    /**
     * Kind 1: extra holds title, which ShowCenteredText takes as its second argument.
     */
    constructor(
        text: String,
        title: String,
        enabled: Boolean,
        paddingStart: Long,
        paddingEnd: Long,
        flags: Int
    ) : this(1, text, enabled, paddingStart, paddingEnd, flags, title)

    /**
     * Kind 2: value holds the click handler and extra holds the content lambda for ProductCard,
     * which takes its colors before enabled.
     */
    constructor(
        onClick: () -> Unit,
        paddingStart: Long,
        paddingEnd: Long,
        enabled: Boolean,
        content: ComposableLambda,
        flags: Int
    ) : this(2, onClick, enabled, paddingStart, paddingEnd, flags, content)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // The primary constructor is private, so kind can only be 0, 1 or 2, and else always means
        // ProductCard.
        when (kind) {
            // flags or 1 sets the low changed bit, which Compose's restart code uses to force the
            // call instead of skipping it.
            0 -> {
                (@Composable { ShowBadgeText(
                    value as String,
                    enabled,
                    Color(paddingStart.toULong()),
                    Color(paddingEnd.toULong()),
                    extra as Modifier
                ) } as (Composer, Int) -> Unit).invoke(
                    composer,
                    androidx.compose.runtime.updateChangedFlags(flags or 1)
                )
            }
            1 -> {
                (@Composable { ShowCenteredText(
                    value as String,
                    extra as String,
                    enabled,
                    Color(paddingStart.toULong()),
                    Color(paddingEnd.toULong())
                ) } as (Composer, Int) -> Unit).invoke(
                    composer,
                    androidx.compose.runtime.updateChangedFlags(flags or 1)
                )
            }
            else -> {
                (@Composable { ProductCard(
                    value as () -> Unit,
                    Color(paddingStart.toULong()),
                    Color(paddingEnd.toULong()),
                    enabled,
                    extra as @Composable () -> Unit
                ) } as (Composer, Int) -> Unit).invoke(
                    composer,
                    androidx.compose.runtime.updateChangedFlags(flags or 1)
                )
            }
        }
    }
}
