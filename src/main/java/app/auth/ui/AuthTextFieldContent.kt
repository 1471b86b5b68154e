package app.auth.ui

import app.util2.CheckoutScreens
import app.util2.LabelComposables
import h0.u_2
import h0.v_2
import o0.a_2
import ui.modifier.m_2

/** Restartable content of the auth screen's composables; [kind] selects which one is called. */
class AuthTextFieldContent private constructor(
    val kind: Int,
    val value: Any?,
    val enabled: Boolean,
    val paddingStart: Long,
    val paddingEnd: Long,
    val flags: Int,
    val extra: Any,
) : (u_2, Int) -> Unit {

    /**
     * Kind 0: value is the text and extra the modifier, both read back by ShowBadgeText.
     */
    constructor(
        text: String,
        enabled: Boolean,
        paddingStart: Long,
        paddingEnd: Long,
        modifier: m_2,
        flags: Int
    ) : this(0, text, enabled, paddingStart, paddingEnd, flags, modifier)

    /**
     * Kind 1: extra holds the title, passed second to ShowCenteredText.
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
     * Kind 2: value holds the click lambda and extra the content. Parameter order differs from the
     * other constructors, with enabled after the paddings.
     */
    constructor(
        onClick: () -> Unit,
        paddingStart: Long,
        paddingEnd: Long,
        enabled: Boolean,
        content: a_2,
        flags: Int
    ) : this(2, onClick, enabled, paddingStart, paddingEnd, flags, content)

    /**
     * The casts hold only because the primary constructor is private. Each public constructor
     * pairs its kind with matching value and extra types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: u_2, changed: Int) {
        // Every branch ORs 1 into flags before passing it through v_2.T.
        when (kind) {
            0 -> {
                LabelComposables.ShowBadgeText(
                    value as String,
                    enabled,
                    paddingStart,
                    paddingEnd,
                    extra as m_2,
                    composer,
                    v_2.T(flags or 1)
                )
            }
            1 -> {
                LabelComposables.ShowCenteredText(
                    value as String,
                    extra as String,
                    enabled,
                    paddingStart,
                    paddingEnd,
                    composer,
                    v_2.T(flags or 1)
                )
            }
            else -> {
                CheckoutScreens.ProductCard(
                    value as () -> Unit,
                    paddingStart,
                    paddingEnd,
                    enabled,
                    extra as a_2,
                    composer,
                    v_2.T(flags or 1)
                )
            }
        }
    }
}
