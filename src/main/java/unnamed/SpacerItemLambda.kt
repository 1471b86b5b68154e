package unnamed

import U.A_2
import h0.u_2
import kotlin.jvm.internal.Lambda

class SpacerItemLambda(
    arity: Int,
    public val `$caseIndex`: Int,
) : Lambda<Unit>(arity), Function3<androidx.compose.foundation.lazy.a_2, u_2, Int, Unit> {
    override fun invoke(itemScope: androidx.compose.foundation.lazy.a_2, composer: u_2, changedFlags: Int) {
        // Both cases emit the same 24f spacer, so either index gives identical output.
        when (`$caseIndex`) {
            0 -> {
                if ((changedFlags and 0x51) == 16 && composer.D()) {
                    composer.V()
                } else {
                    A_2.b(composer, androidx.compose.foundation.layout.c_2.l(s0.j.b, 24f))
                }
            }

            else -> {
                if ((changedFlags and 0x51) == 16 && composer.D()) {
                    composer.V()
                } else {
                    A_2.b(composer, androidx.compose.foundation.layout.c_2.l(s0.j.b, 24f))
                }
            }
        }
    }

    /**
     * Shared instances. Arity 3 matches invoke's three parameters.
     */
    public companion object {
        @JvmField
        public val ITEM_SPACER: SpacerItemLambda = SpacerItemLambda(3, 0)

        @JvmField
        public val ITEM_SPACER_ALT: SpacerItemLambda = SpacerItemLambda(3, 1)
    }
}
