package app.eula

import U.X_2
import app.ui.components.L2
import h0.u_2

/**
 * Kind 0 shows the accept label, and any other kind shows "Cancel".
 */
class ButtonLabelContent(private val kind: Int) : (X_2, u_2, Int) -> Unit {
    override fun invoke(scope: X_2, composer: u_2, changed: Int) {
        when (kind) {
            0 -> {
                // Skip when the composer reports that nothing changed.
                if ((changed and 81) == 16 && composer.D()) {
                    composer.V()
                } else {
                    L2.b(
                        "I understand and wish to continue",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        (6 or 0),
                        0,
                        131070
                    )
                }
            }

            else -> {
                // This is the same skip test as the accept label. Changed 18 gives 18 and 81 = 16,
                // so it may skip; changed 19 gives 17, so it redraws.
                if ((changed and 81) == 16 && composer.D()) {
                    composer.V()
                } else {
                    L2.b(
                        "Cancel",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        (6 or 0),
                        0,
                        131070
                    )
                }
            }
        }
    }

    /**
     * Instances keep no state beyond kind, so these shared pair are reused rather than created
     * again.
     */
    companion object {
        val accept = ButtonLabelContent(0)
        val cancel = ButtonLabelContent(1)
    }
}
