package app.compose.lambdas

import androidx.compose.ui.platform.ComposeView
import app.cards.ui.AppScreen
import app.cards.ui.PeriodsSummary
import app.cards.ui.ScanQrSection
import app.core.ComposeOutlines
import app.ui.compose.NavigationAction
import app.core.SignatureHandler
import app.eula.EulaViewModel
import app.home.HomeNavigation
import app.hours.ScheduleUtilsDisplay
import app.payment.ActionHandler
import app.permission.PermissionDialogs
import app.permission.ScanViewModelActions
import app.signin2.AppViewModel
import app.util2.AddressHeader
import app.util2.ClearButton
import app.util2.PinTosConfirmButton
import app.util2.PrepTime
import app.util2.TextButton
import app.util2.decrementIcon
import app.util2.emailSupportButton
import kotlin.jvm.internal.Lambda

// Composable callbacks picked by [kind]; [changedFlags] carries the caller's change bits.
class ComposeLambda2(
    val changedFlags: Int,
    val kind: Int,
    val arg: Any?,
) : Lambda<Any>(2), Function2<Any?, Any?, Any> {

    /**
     * Each kind casts arg to its own type, so a kind paired with the wrong arg throws
     * ClassCastException. Any kind not listed, negatives included, falls to the last branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            0 -> {
                val composer = p1 as h0.u_2
                (p2 as Number).toInt()
                // Where skipping isn't checked, p2 is only cast, so it must still be a Number. Bit
                // 0 of changedFlags is always set before T is applied.
                val changed = h0.v_2.T(changedFlags or 1)
                ClearButton(arg as SignatureHandler, composer, changed)
                return Unit
            }

            1 -> {
                val composer = p1 as h0.u_2
                (p2 as Number).toInt()
                val changed = h0.v_2.T(changedFlags or 1)
                PinTosConfirmButton(arg as BankLinkViewModel, composer, changed)
                return Unit
            }

            2 -> {
                val composer = p1 as h0.u_2
                (p2 as Number).toInt()
                val changed = h0.v_2.T(changedFlags or 1)
                emailSupportButton(arg as EulaViewModel, composer, changed)
                return Unit
            }

            3 -> {
                val composer = p1 as h0.u_2
                // Skips when nothing changed and the composer may skip.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    val modifier = androidx.compose.ui.platform.m0_2.E(
                        s0.j.b,
                        "ERROR_FETCHING_TRANSACTION_RETRY_BUTTON",
                    )
                    // Moves changedFlags bits 13–15 to bits 10–12 and adds 0x186. For example,
                    // 0x4000 shr 3 is 0x800, which stays under the mask, giving 0x986.
                    val changed = changedFlags shr 3 and 0x1c00 or 0x186
                    TextButton(
                        "There was an error getting your transaction details 😣",
                        null,
                        modifier,
                        arg as ActionHandler,
                        false,
                        composer,
                        changed,
                        18,
                    )
                }
                return Unit
            }

            4 -> {
                val composer = p1 as h0.u_2
                (p2 as Number).toInt()
                val changed = h0.v_2.T(changedFlags or 1)
                AddressHeader(arg as NavigationAction, composer, changed)
                return Unit
            }

            5 -> {
                val composer = p1 as h0.u_2
                (p2 as Number).toInt()
                val changed = h0.v_2.T(changedFlags or 1)
                PrepTime(arg as ScheduleUtilsDisplay, composer, changed)
                return Unit
            }

            6 -> {
                val composer = p1 as h0.u_2
                (p2 as Number).toInt()
                val changed = h0.v_2.T(changedFlags or 1)
                decrementIcon(arg as Int?, composer, changed)
                return Unit
            }

            7 -> {
                val composer = p1 as h0.u_2
                (p2 as Number).toInt()
                val changed = h0.v_2.T(changedFlags or 1)
                (arg as Q.H_2).a(changed, composer)
                return Unit
            }

            8 -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    val item = arg as V.i_2
                    val intervals = item.b.a
                    // changedFlags is reused here as the item index, not as change bits.
                    val index = changedFlags
                    val interval = intervals.f(index)
                    // Index of the item inside its interval.
                    val localIndex = index - interval.a
                    val content = interval.c.d as o0.a_2
                    content.b0(item.c, localIndex, composer, 0)
                }
                return Unit
            }

            9 -> {
                val composer = p1 as h0.u_2
                (p2 as Number).toInt()
                val changed = h0.v_2.T(changedFlags or 1)
                a0.Y_2.h(arg as c0.y_2, composer, changed)
                return Unit
            }

            10 -> {
                val composer = p1 as h0.u_2
                (p2 as Number).toInt()
                val changed = h0.v_2.T(changedFlags or 1)
                (arg as ComposeView).a(changed, composer)
                return Unit
            }

            11 -> {
                val composer = p1 as h0.u_2
                (p2 as Number).toInt()
                val changed = h0.v_2.T(changedFlags or 1)
                e6.f4_2.a(arg as androidx.navigation.compose.n_2, composer, changed)
                return Unit
            }

            12 -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    val modifier = androidx.compose.foundation.layout.c_2.d(s0.j.b, 1.0f)
                    // Moves changedFlags bits 1–3 to bits 10–12 and adds 6. For example, 0x3 shl 9
                    // is 0x600, masked to 0x400, giving 0x406.
                    val changed = changedFlags shl 9 and 0x1c00 or 6
                    composer.b0(-483455358)
                    val measurePolicy = U.y_2.a(U.l_2.c, s0.a_2.m, composer)
                    composer.b0(-1323940314)
                    val density = composer.l(androidx.compose.ui.platform.h0_2.e) as f1.b_2
                    val layoutDirection = composer.l(androidx.compose.ui.platform.h0_2.k) as f1.j
                    val viewConfiguration =
                        composer.l(androidx.compose.ui.platform.h0_2.p) as androidx.compose.ui.platform.O0_2
                    val constructor = M0.j.b
                    val skippableUpdate = d6.c5_2.b(modifier)
                    // Creates the layout node on insert, reuses it otherwise.
                    composer.e0()
                    if (composer.M) {
                        composer.n(constructor)
                    } else {
                        composer.p0()
                    }
                    composer.x = false
                    // These four Q calls run on both the insert path and the reuse path.
                    h0.v_2.Q(M0.j.f, composer, measurePolicy)
                    h0.v_2.Q(M0.j.d, composer, density)
                    h0.v_2.Q(M0.j.g, composer, layoutDirection)
                    h0.v_2.Q(M0.j.h, composer, viewConfiguration)
                    composer.t()
                    skippableUpdate.invoke(h0.x0_2(composer), composer, 0)
                    composer.b0(2058660585)
                    val columnScope = U.z_2.a
                    // Brings bits 10–12 back down to bits 4–6. For example, 0x406 shr 6 is 0x10,
                    // giving 0x16, so the content sees changedFlags bits 1–3 in bits 4–6.
                    val contentChanged = changed shr 6 and 0x70 or 6
                    @Suppress("UNCHECKED_CAST")
                    val content = arg as Function3<Any?, Any?, Any?, Any?>
                    content.invoke(columnScope, composer, contentChanged)
                    ComposeOutlines.endGroups(composer, false, true, false, false)
                }
                return Unit
            }

            13 -> {
                val slotIndex = (p1 as Number).toInt()
                // p2 is tested for h0.u0_2 first. A value that is neither h0.u0_2 nor h0.n0_2
                // records nothing.
                val isRememberHolder = p2 is h0.u0_2
                val groupIndex = changedFlags
                val composer = arg as h0.u_2
                if (isRememberHolder) {
                    composer.E.j(groupIndex)
                    // The second argument is 0 for the h0.u0_2 case and 1 for the h0.n0_2 case
                    // below.
                    val change = h0.n_2(slotIndex, 0, p2)
                    composer.I(false)
                    composer.M(change)
                } else if (p2 is h0.n0_2) {
                    // owner is read before b is nulled. Clearing b first would skip the owner.u
                    // call.
                    val owner = p2.b
                    if (owner != null) {
                        owner.u(p2)
                    }
                    p2.b = null
                    p2.f = null
                    p2.g = null
                    composer.E.j(groupIndex)
                    val change = h0.n_2(slotIndex, 1, p2)
                    composer.I(false)
                    composer.M(change)
                }
                return Unit
            }

            14 -> {
                val composer = p1 as h0.u_2
                (p2 as Number).toInt()
                val changed = h0.v_2.T(changedFlags or 1)
                (arg as i1.m_2).a(changed, composer)
                return Unit
            }

            15 -> {
                val composer = p1 as h0.u_2
                (p2 as Number).toInt()
                val changed = h0.v_2.T(changedFlags or 1)
                (arg as i1.r_2).a(changed, composer)
                return Unit
            }

            16 -> {
                val composer = p1 as h0.u_2
                (p2 as Number).toInt()
                val changed = h0.v_2.T(changedFlags or 1)
                PeriodsSummary(arg as List<*>, composer, changed)
                return Unit
            }

            17 -> {
                val composer = p1 as h0.u_2
                (p2 as Number).toInt()
                val changed = h0.v_2.T(changedFlags or 1)
                ScanQrSection(arg as HomeNavigation, composer, changed)
                return Unit
            }

            18 -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    val emptyModifier = s0.j.b
                    val modifier = androidx.compose.ui.platform.m0_2.E(
                        U.X_2.b(U.X_2.a, emptyModifier, 1.0f),
                        "CONFIRM_UNLINK_ALERT_BOX_BUTTON",
                    )
                    val confirmButton = PermissionDialogs.PermissionDialogButton
                    // Moves changedFlags bits 4–6 to bits 1–3 and sets 0x30000000. For example,
                    // 0x10 gives 0x30000002.
                    val changed = changedFlags shr 3 and 0xe or 0x30000000
                    C3.j.a(
                        arg as ScanViewModelActions,
                        modifier,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        confirmButton,
                        composer,
                        changed,
                        508,
                    )
                }
                return Unit
            }

            else -> {
                // Every kind above 18 or below 0 lands here.
                val composer = p1 as h0.u_2
                (p2 as Number).toInt()
                val changed = h0.v_2.T(changedFlags or 1)
                AppScreen(arg as AppViewModel, composer, changed)
                return Unit
            }
        }
    }
}
