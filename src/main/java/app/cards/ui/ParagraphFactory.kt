/*
 * Declares abstract comparison, attach and update hooks on h_2, c_2 and g_2 values. Its companion
 * offers a static factory that builds a b1.c_2 from style, font family resolver, density, text,
 * span styles and placeholders.
 */
package app.cards.ui

import T0.F_2
import Y0.n_2
import f1.b_2
import x2.c_2
import x2.g_2
import x2.h_2

abstract class ParagraphFactory {

    abstract fun areContentsSame(
        paragraphIntrinsics: h_2,
        other: c_2?,
        newSpanStyles: c_2,
    ): Boolean

    abstract fun areRangesSame(paragraphIntrinsics: h_2, other: g_2?, newSpan: g_2): Boolean

    abstract fun areItemsSame(paragraphIntrinsics: h_2, other: Any?, newItem: Any?): Boolean

    abstract fun attachTo(node: g_2, other: g_2)

    abstract fun update(node: g_2, thread: Thread)

    companion object {
        // JvmStatic lets Java callers use ParagraphFactory.create without going through Companion;
        // the arguments go to the b1.c_2 constructor in the same order.
        @JvmStatic
        fun create(
            style: F_2,
            fontFamilyResolver: n_2,
            density: b_2,
            text: String,
            spanStyles: List<*>,
            placeholders: List<*>,
        ): b1.c_2 {
            val paragraphIntrinsics = b1.c_2(
                style,
                fontFamilyResolver,
                density,
                text,
                spanStyles,
                placeholders,
            )
            return paragraphIntrinsics
        }
    }
}
