package app.ui.compose

import A.B0_2
import T0.E_2
import U.W_2
import U.X_2
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidComposeView
import androidx.lifecycle.e0
import app.ui.components.L2
import app.ui.components.l0_2
import app.ui.components.t1_2
import app.util2.A5_2
import app.util2.Q5_2
import app.util2.c5_2
import app.util2.f4_2
import app.util2.g6
import app.util2.q5_2
import app.util2.w0_2
import app.util2.z5_2
import digital.purs.androidpurs.screens.plaidLinking.BankLinkInstruction
import digital.purs.androidpurs.screens.plaidLinking.LeavingPlaidData
import app.cards.ui.C2_2
import app.cards.ui.P2_2
import form.FormAction
import form.FormSingletons
import form.FormState
import h0.o0_2
import h0.t0_2
import h0.x0_2
import icons.IconType
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Lambda
import linking.JsonSetup
import linking.LinkingViewModel
import message.MessageState
import offers.Offer
import org.json.JSONArray
import org.json.JSONObject
import p9.f0
import p9.p0_2
import prompt.PromptAction
import prompt.PromptState
import step.StepAction
import step.StepSingletons
import step.StepState
import theme.Colors
import theme.Fonts

// Two-argument lambda whose body is picked by [tag]; [captured] is the value that body works on.
class ComposeLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {

    @JvmField
    val tag: Int

    @JvmField
    val captured: Any?

    constructor(owner: e0, ignored: Int, tag: Int) : super(2) {
        // owner is kept as captured; the Int argument is not stored.
        this.tag = tag
        this.captured = owner
    }

    constructor(captured: Any?, tag: Int) : super(2) {
        this.tag = tag
        this.captured = captured
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        // Tags 0 to 17 each pick one branch. Any other tag falls to the PromptState branch, so
        // captured must then be a PromptState.
        when (tag) {
            0 -> {
                val composer = p1 as h0.u_2
                // Skip when the composer reports nothing changed.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    composer.b0(1157296644)
                    val state = captured as ScreenState
                    // The click action is rebuilt only when composer.f(state) is true or
                    // composer.F() returned h0.k_2.a. Otherwise the earlier ScreenAction instance
                    // is reused.
                    val changed = composer.f(state)
                    var onClick = composer.F()
                    if (changed || onClick === h0.k_2.a) {
                        onClick = ScreenAction(state, 2)
                        composer.n0(onClick)
                    }
                    composer.u(false)
                    val modifier = androidx.compose.foundation.layout.c_2.e(
                        androidx.compose.foundation.layout.a_2.j(s0.j.b, 4f, 0.0f, 2), 1.0f
                    )
                    C3.j.a(
                        onClick as Function0<Unit>, modifier, false, null, null, null, null,
                        d0.i_2.a(Colors.accent, 0L, composer, 6, 14), null, ScreenSingletons.buttonContent,
                        composer, 805306416, 380
                    )
                }
                return Unit
            }
            1 -> {
                val composer = p1 as h0.u_2
                // Same skip test as tag 0. For example, p2 = 2 gives 2 and 0xb = 2, so drawing is
                // skipped when composer.D() is true; p2 = 3 gives 3, so it always draws.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    val message = captured as MessageState
                    // When message is not visible an empty string is still drawn, so the text call
                    // is made in both cases.
                    L2.b(
                        if (message.visible) message.text else "", null, 0L, f4_2.b(12), null, Y0.z_2(500), null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131030
                    )
                }
                return Unit
            }
            2 -> {
                val plaidJSON = p1 as JSONObject?
                val bankLinkInstructionsJSON = p2 as JSONArray?
                val viewModel = captured as LinkingViewModel
                val leavingPlaidData = viewModel.leavingPlaidData
                val plaidInstruction = viewModel.plaidInstruction
                if (plaidJSON != null) {
                    try {
                        // A null plaidJSON leaves leavingPlaidData untouched; only a parse failure
                        // clears it.
                        val json = w0_2.a(JsonSetup.leavingPlaid)
                        leavingPlaidData.value = json.a(plaidJSON.toString(), LeavingPlaidData.Companion.serializer())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // plaidInstruction is cleared here, but the search below sets it again
                        // whenever bank link instructions are present.
                        leavingPlaidData.value = null
                        plaidInstruction.value = null
                        val message = "error parsing user leaving plaid endpoint $plaidJSON"
                        val logger = A5_2.a
                        if (logger != null) {
                            logger.f(e, message)
                        }
                    }
                }
                val bankLinkInstructions = viewModel.bankLinkInstructions
                if (bankLinkInstructionsJSON != null) {
                    try {
                        val json = w0_2.a(JsonSetup.instructions)
                        val serializer = BankLinkInstruction.Companion.serializer()
                        bankLinkInstructions.value =
                            json.a(bankLinkInstructionsJSON.toString(), P2_2.a(C9.d_2(serializer, 0)))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        bankLinkInstructions.value = null
                        plaidInstruction.value = null
                        val message = "error parsing bank link instructions $bankLinkInstructionsJSON"
                        val logger = A5_2.a
                        if (logger != null) {
                            logger.f(e, message)
                        }
                    }
                }
                // This also runs on a list kept from an earlier call when bankLinkInstructionsJSON
                // was null, so plaidInstruction is recomputed from whatever list is current.
                if (bankLinkInstructions.value as List<*>? != null) {
                    // Pick the first instruction meant for Plaid itself.
                    var plaid: BankLinkInstruction? = null
                    val value = bankLinkInstructions.value as List<*>?
                    if (value != null) {
                        for (item in value) {
                            // Compared as plain text to the literal "^PLAID$", not matched as a
                            // regex, so an entry written any other way is not picked.
                            if ((item as BankLinkInstruction).institution_name_regex == "^PLAID${'$'}") {
                                plaid = item
                                break
                            }
                        }
                    }
                    // Null when no entry matches, even if the list is non-empty.
                    plaidInstruction.value = plaid
                    plaidInstruction.value.toString()
                }
                return Unit
            }
            3 -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    composer.b0(1157296644)
                    val state = captured as FormState
                    val changed = composer.f(state)
                    var onClick = composer.F()
                    if (changed || onClick === h0.k_2.a) {
                        // Same rebuild rule as in tag 0, here with FormAction(state, 4).
                        onClick = FormAction(state, 4)
                        composer.n0(onClick)
                    }
                    composer.u(false)
                    val modifier = androidx.compose.foundation.layout.c_2.e(
                        androidx.compose.foundation.layout.a_2.j(s0.j.b, 4f, 0.0f, 2), 1.0f
                    )
                    C3.j.a(
                        onClick as Function0<Unit>, modifier, false, null, null, null, null,
                        d0.i_2.a(Colors.accent, 0L, composer, 6, 14), null, FormSingletons.buttonContent,
                        composer, 805306416, 380
                    )
                }
                return Unit
            }
            4 -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    composer.b0(1157296644)
                    val state = captured as StepState
                    val changed = composer.f(state)
                    var onClick = composer.F()
                    if (changed || onClick === h0.k_2.a) {
                        // Same rebuild rule as in tag 0, here with StepAction(state, 1).
                        onClick = StepAction(state, 1)
                        composer.n0(onClick)
                    }
                    composer.u(false)
                    val modifier = androidx.compose.foundation.layout.c_2.e(
                        androidx.compose.foundation.layout.a_2.j(s0.j.b, 4f, 0.0f, 2), 1.0f
                    )
                    C3.j.a(
                        onClick as Function0<Unit>, modifier, false, null, null, null, null,
                        d0.i_2.a(Colors.accent, 0L, composer, 6, 14), null, StepSingletons.buttonContent,
                        composer, 805306416, 380
                    )
                }
                return Unit
            }
            5 -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    // Outer column
                    val modifierBase = s0.j.b
                    val padding = 16f
                    val rootModifier = androidx.compose.foundation.layout.a_2.l(modifierBase, padding, 0.0f, 0.0f, padding, 6)
                    composer.b0(-483455358)
                    val columnPolicy = U.y_2.a(U.l_2.c, s0.a_2.m, composer)
                    composer.b0(-1323940314)
                    val columnHash = composer.N
                    val columnLocals = composer.o()
                    val nodeConstructor = M0.j.b
                    val columnContent = c5_2.c(rootModifier)
                    composer.e0()
                    if (composer.M) {
                        composer.n(nodeConstructor)
                    } else {
                        composer.p0()
                    }
                    val setMeasurePolicy = M0.j.f
                    h0.v_2.Q(setMeasurePolicy, composer, columnPolicy)
                    val setLocals = M0.j.e
                    h0.v_2.Q(setLocals, composer, columnLocals)
                    val setHash = M0.j.i
                    if (composer.M || composer.F() != columnHash) {
                        A.j.z(columnHash, composer, columnHash, setHash)
                    }
                    A.j.A(0, columnContent, x0_2(composer), composer, 2058660585)

                    // Title row
                    val rowModifier = androidx.compose.foundation.layout.c_2.e(modifierBase, 1.0f)
                    val rowAlignment = s0.a_2.j
                    composer.b0(693286680)
                    val rowPolicy = W_2.a(U.l_2.a, rowAlignment, composer)
                    composer.b0(-1323940314)
                    val rowHash = composer.N
                    val rowLocals = composer.o()
                    val rowContent = c5_2.c(rowModifier)
                    composer.e0()
                    if (composer.M) {
                        composer.n(nodeConstructor)
                    } else {
                        composer.p0()
                    }
                    h0.v_2.Q(setMeasurePolicy, composer, rowPolicy)
                    h0.v_2.Q(setLocals, composer, rowLocals)
                    if (composer.M || composer.F() != rowHash) {
                        A.j.z(rowHash, composer, rowHash, setHash)
                    }
                    A.j.A(0, rowContent, x0_2(composer), composer, 2058660585)
                    val rowScope = X_2.a
                    val offer = captured as Offer
                    val name = offer.name.toString()
                    val headingFont = Fonts.heading
                    val bold = Y0.z_2.i
                    val titleSize = f4_2.b(20)
                    val textColor = x0.q_2.e
                    val spacing = 8f
                    L2.b(
                        name, X_2.b(rowScope, androidx.compose.foundation.layout.a_2.l(modifierBase, 0.0f, spacing, 0.0f, 0.0f, 13), 0.55f),
                        textColor, titleSize, null, bold, headingFont, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 1772928, 0, 130960
                    )

                    // Badge column with remaining count and discount
                    val badgeModifier = androidx.compose.foundation.layout.a_2.j(
                        androidx.compose.foundation.layout.a_2.h(
                            androidx.compose.foundation.a_2.c(
                                modifierBase, x0.F_2.c(4293324018L), Z.g_2.d(0.0f, 0.0f, 0.0f, padding, 7)
                            ), 4f
                        ), 10f, 0.0f, 2
                    )
                    val centered = s0.a_2.n
                    val arrangement = U.l_2.g(-5f)
                    composer.b0(-483455358)
                    val badgePolicy = U.y_2.a(arrangement, centered, composer)
                    composer.b0(-1323940314)
                    val badgeHash = composer.N
                    val badgeLocals = composer.o()
                    val badgeContent = c5_2.c(badgeModifier)
                    composer.e0()
                    if (composer.M) {
                        composer.n(nodeConstructor)
                    } else {
                        composer.p0()
                    }
                    h0.v_2.Q(setMeasurePolicy, composer, badgePolicy)
                    h0.v_2.Q(setLocals, composer, badgeLocals)
                    if (composer.M || composer.F() != badgeHash) {
                        A.j.z(badgeHash, composer, badgeHash, setHash)
                    }
                    A.j.A(0, badgeContent, x0_2(composer), composer, 2058660585)
                    composer.b0(758006284)
                    // Count and label are drawn only together. With both remaining and
                    // discountPercent null, the badge column is empty.
                    val remaining = offer.remaining
                    if (remaining != null) {
                        L2.b(
                            z5_2.e(remaining.toInt()), null, 0L, f4_2.b(22), null, null, headingFont, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 1575936, 0, 130998
                        )
                        val labelFont = Fonts.label
                        L2.b(
                            "REMAINING", null, 0L, f4_2.b(10), null, null, labelFont, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, composer, 1575942, 0, 130998
                        )
                    }
                    composer.u(false)
                    composer.b0(-235167359)
                    val discountPercent = offer.discountPercent
                    if (discountPercent != null) {
                        // toInt() drops any fraction, so a value of 12.9 shows as "12%".
                        L2.b(
                            discountPercent.toInt().toString() + "%", null, 0L, f4_2.b(22), null, null, headingFont, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 1575936, 0, 130998
                        )
                        val labelFont = Fonts.label
                        L2.b(
                            "OFF", null, 0L, f4_2.b(10), null, null, labelFont, 0L, null, null, 0L, 0, false, 0, 0, null,
                            null, composer, 1575942, 0, 130998
                        )
                    }
                    A.j.C(composer, false, false, true, false)
                    A.j.C(composer, false, false, true, false)
                    composer.u(false)

                    // Description and detail lines
                    val description = offer.description.toString()
                    val bodyFont = Fonts.body
                    L2.b(
                        description, null, textColor, f4_2.b(17), null, null, bodyFont, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 1576320, 0, 130994
                    )
                    U.A_2.b(composer, androidx.compose.foundation.layout.c_2.f(modifierBase, spacing))
                    composer.b0(-1023827166)
                    val details = offer.details
                    if (details != null) {
                        // Lines are drawn in list order; a null or empty details list draws none.
                        for (line in details) {
                            val labelFont = Fonts.label
                            val lineSize = f4_2.b(15)
                            L2.b(
                                line, null, x0.q_2.e, lineSize, null, null, labelFont, 0L, null, null, 0L, 0, false, 0, 0, null,
                                null, composer, 1576320, 0, 130994
                            )
                        }
                    }
                    A.j.C(composer, false, false, true, false)
                    composer.u(false)
                }
                return Unit
            }
            6 -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    val alignment = s0.a_2.k
                    composer.b0(693286680)
                    val modifierBase = s0.j.b
                    val rowPolicy = W_2.a(U.l_2.a, alignment, composer)
                    composer.b0(-1323940314)
                    val rowHash = composer.N
                    val rowLocals = composer.o()
                    val nodeConstructor = M0.j.b
                    val rowContent = c5_2.c(modifierBase)
                    composer.e0()
                    if (composer.M) {
                        composer.n(nodeConstructor)
                    } else {
                        composer.p0()
                    }
                    h0.v_2.Q(M0.j.f, composer, rowPolicy)
                    h0.v_2.Q(M0.j.e, composer, rowLocals)
                    val setHash = M0.j.i
                    if (composer.M || composer.F() != rowHash) {
                        A.j.z(rowHash, composer, rowHash, setHash)
                    }
                    A.j.A(0, rowContent, x0_2(composer), composer, 2058660585)
                    val rowScope = X_2.a
                    val icon = g6.b(2131230917, composer)
                    val accent = Colors.accent
                    l0_2.a(
                        icon, "allow push notifications", androidx.compose.foundation.layout.c_2.i(modifierBase, 24f), accent, composer,
                        3512, 0
                    )
                    U.A_2.b(composer, androidx.compose.foundation.layout.c_2.l(modifierBase, 8f))
                    val headingFont = Fonts.heading
                    val titleSize = f4_2.b(24)
                    L2.b(
                        "Important", androidx.compose.foundation.layout.a_2.f(modifierBase, 0.0f, -3f, 1), accent, titleSize, null, null,
                        headingFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1576374, 0, 130992
                    )
                    U.A_2.b(composer, X_2.b(rowScope, modifierBase, 1.0f))
                    // captured must be an A.z_2 here; it is passed with 13 to A9.h_2 to build the
                    // close click.
                    val dismissTarget = captured as A.z_2
                    val closeModifier = androidx.compose.foundation.a_2.f(modifierBase, false, A9.h_2(dismissTarget, 13), 7)
                    q5_2.a(IconType.CLOSE, accent, Colors.secondary, 0, closeModifier, composer, 438)
                    A.j.C(composer, false, true, false, false)
                }
                return Unit
            }
            10 -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    (captured as o0.a_2).invoke(s0.j.b, composer, 54)
                }
                return Unit
            }
            11 -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    L2.b(
                        (captured as t1_2).a, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 131070
                    )
                }
                return Unit
            }
            else -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    val state = captured as PromptState
                    C2_2.b(PromptAction(state, 6), PromptAction(state, 7), composer, 0)
                }
                return Unit
            }
        }
    }
}
