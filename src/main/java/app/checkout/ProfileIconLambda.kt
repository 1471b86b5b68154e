package app.checkout

import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import app.util2.painterResource
import kotlin.jvm.internal.Lambda

/**
 * Three icon bodies that share one content description and differ only in the drawable resource.
 */
class ProfileIconLambda(
        arity: Int,
        val caseIndex: Int,
) : Lambda<Unit>(arity), Function2<Any?, Any?, Unit> {

    override fun invoke(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()

        // Draw unless nothing changed and the composer allows skipping
        if ((changed and 0xb) != 2 || !composer.skipping) {
            when (caseIndex) {
                0 -> {
                    Icon(
                            painterResource(2131230893, composer),
                            "profile / account icon",
                            null,
                            0L,
                            composer,
                            56,
                            12,
                    )
                }
                1 -> {
                    Icon(
                            painterResource(2131230920, composer),
                            "profile / account icon",
                            null,
                            0L,
                            composer,
                            56,
                            12,
                    )
                }
                else -> {
                    Icon(
                            painterResource(2131230891, composer),
                            "profile / account icon",
                            null,
                            0L,
                            composer,
                            56,
                            12,
                    )
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Names map to cases: ordersIcon is 0, profileIcon is 1, storeBagIcon is any other value.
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
