/*
 * Draws one of three icons, chosen by caseIndex, as a two-argument composable. It skips drawing
 * when the changed flags and the composer allow it. The companion holds one shared instance per
 * icon.
 */
package app.checkout

import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.painterResource
import kotlin.jvm.internal.Lambda

class ProfileIconLambda(
        arity: Int,
        val caseIndex: Int,
) : Lambda<Unit>(arity), Function2<Any?, Any?, Unit> {

    override fun invoke(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        // When bits 0xb of changed equal 2 (for example changed = 2) and the composer is skipping,
        // it jumps to the group end. changed = 3 or 0 redraws.
        val changed = (changedArg as Number).toInt()

        // Draw unless nothing changed and the composer allows skipping
        if ((changed and 0xb) != 2 || !composer.skipping) {
            // Each case passes its own fixed resource ID to painterResource, but all three use the
            // same content description text.
            when (caseIndex) {
                0 -> {
                    (@androidx.compose.runtime.Composable { Icon(
                            painterResource(2131230893),
                            "profile / account icon",
                    ) } as (Composer, Int) -> Unit).invoke(
                            composer,
                            56,
                    )
                }
                1 -> {
                    (@androidx.compose.runtime.Composable { Icon(
                            painterResource(2131230920),
                            "profile / account icon",
                    ) } as (Composer, Int) -> Unit).invoke(
                            composer,
                            56,
                    )
                }
                else -> {
                    (@androidx.compose.runtime.Composable { Icon(
                            painterResource(2131230891),
                            "profile / account icon",
                    ) } as (Composer, Int) -> Unit).invoke(
                            composer,
                            56,
                    )
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Case 0 is ordersIcon, 1 is profileIcon and 2 is storeBagIcon. The else branch would also
     * draw the third icon for any case number above 1.
     */
    companion object {
        @JvmField
        val ordersIcon = ProfileIconLambda(2, 0)

        @JvmField
        val profileIcon = ProfileIconLambda(2, 1)

        @JvmField
        val storeBagIcon = ProfileIconLambda(2, 2)
    }
}
