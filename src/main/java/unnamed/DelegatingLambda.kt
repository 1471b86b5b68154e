/*
 * Replays h0_2.b with the stored first, second and content on the given composer, passing
 * `$changed` with its low bit set through v_2.T.
 */
package unnamed

import C9.B_2
import app.util2.h0_2
import h0.u_2
import h0.v_2
import kotlin.jvm.internal.Lambda

class DelegatingLambda(
    public val first: Int,
    public val second: Int,
    public val content: B_2,
    public val `$changed`: Int,
) : Lambda<Unit>(2), Function2<u_2, Int, Unit> {
    override fun invoke(composer: u_2, changedFlags: Int) {
        h0_2.b(
            first,
            second,
            content,
            composer,
            v_2.T(`$changed` or 1),
        )
    }
}
