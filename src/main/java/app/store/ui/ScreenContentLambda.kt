package app.store.ui

import android.content.Context
import app.checkout.CheckoutViewModel
import app.checkout.ErrorType
import app.checkout.ModalType
import app.compose.lambdas.BankLinkViewModel
import app.order.ui.OrderItem
import app.order.ui.OrderItemConfig
import app.profile.ProfileViewModel
import app.ui.components.ButtonLabels
import theme.ColorTokens
import app.util2.CheckoutScreens
import app.util2.ComposeScreens
import app.util2.OrderItemList
import app.util2.PinSetupScreens
import app.util2.ProfileScreens
import app.util2.StoreScreenContent
import digital.purs.androidpurs.screens.store.Item
import kotlin.jvm.internal.Ref

/**
 * Two-argument function whose behaviour is selected by [caseIndex].
 * Composable cases skip their body when the composer reports that nothing changed.
 */
class ScreenContentLambda(
    val caseIndex: Int,
    val capturedA: Any?,
    val capturedB: Any?
) : (Any?, Any?) -> Any? {

    // The index argument is ignored: this form always builds the two-button row (case 20).
    constructor(ignored: Int, first: () -> Any?, second: () -> Any?) : this(20, first, second)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Shared by cases 7, 19 and 20 as the base modifier they build on.
        val emptyModifier = s0.j.b
        return when (caseIndex) {
            0 -> {
                val composer = p1 as h0.u_2
                // Cases that take a composer skip their body only when the changed flags masked
                // with 0xb equal exactly 2 and composer.D() also agrees; otherwise the body runs.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    // Passes the painter's current viewport size, so the content uses the
                    // dimensions last set by drawVectorContent.
                    val painter = capturedB as ComposeContentPainter
                    val width = painter.vectorState.viewportWidth
                    val height = painter.vectorState.viewportHeight
                    (capturedA as o0.a_2).b0(width, height, composer, 0)
                }
                Unit
            }
            1 -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    val configs = capturedB as Map<*, *>
                    VectorRendering.renderGroup(capturedA as GroupNode, configs, composer, 64, 0)
                }
                Unit
            }
            2 -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    val items = capturedA as List<*>
                    // One row per item in list order, all sharing the same config; an empty list
                    // renders nothing.
                    for (item in items) {
                        OrderItemList.renderItem(item as OrderItem, capturedB as OrderItemConfig, null, composer, 64)
                    }
                }
                Unit
            }
            3 -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    val vm = capturedA as BankLinkViewModel
                    // Exactly one of the two messages is shown, and the scaffold follows in both
                    // cases. Each b0 call here is closed by u(false) inside its branch; keep them
                    // paired.
                    if (vm.linkFailed.value as Boolean) {
                        composer.b0(-663847675)
                        PinSetupScreens.ErrorMessage(vm.failureMessage.value as String, composer, 0)
                        composer.u(false)
                    } else {
                        composer.b0(-663847584)
                        PinSetupScreens.SendingPinWaitScreen(0, composer)
                        composer.u(false)
                    }
                    PinSetupScreens.PinStepScaffold(vm, capturedB as T1.C_2, composer, 72)
                }
                Unit
            }
            4 -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    ComposeScreens.renderLinkButton(capturedA as T1.C_2, capturedB as String, composer, 8)
                }
                Unit
            }
            5 -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    ProfileScreens.licenseAgreementButton(capturedA as ProfileViewModel, capturedB as T1.C_2, composer, 72)
                }
                Unit
            }
            6 -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    // The state is read once, so d0, g and the branch all see the same flag.
                    val selected = (capturedA as K0.y_2).e.value as Boolean
                    // d0 and the closing x bracket both outcomes; when the flag is false the
                    // captured content is not invoked and only p receives the result of g.
                    composer.d0(selected)
                    val shouldRecompose = composer.g(selected)
                    if (selected) {
                        (capturedB as (Any?, Any?) -> Any?)(composer, 0)
                    } else {
                        composer.p(shouldRecompose)
                    }
                    composer.x()
                }
                Unit
            }
            7 -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    val item = capturedA as Item
                    // The description text embeds the item name, and the 1.0f arguments are passed
                    // to both c_2 calls.
                    e6.o_2.a(
                        item.image_url,
                        "preview of featured item ${item.name}",
                        androidx.compose.foundation.layout.c_2.c(
                            androidx.compose.foundation.layout.c_2.e(emptyModifier, 1.0f),
                            1.0f
                        ),
                        null,
                        null,
                        null,
                        K0.i_2.a,
                        0.0f,
                        null,
                        0,
                        composer,
                        1573248,
                        952
                    )
                    // Order matters for layout: image, then spacer, then summary row.
                    StoreScreenContent.SectionSpacer(null, 0.0f, composer, 0, 3)
                    StoreScreenContent.ItemSummaryRow(capturedB as CheckoutViewModel, item, composer, 72)
                }
                Unit
            }
            8 -> {
                val type = p1 as ErrorType
                val message = p2 as String?
                val vm = capturedA as CheckoutViewModel
                val errorString = vm.errorMessage
                val modal = vm.modalType
                // Ordinals 3 and 0 prefer the supplied message and fall back to fixed text when it
                // is null; 2 and 1 always use fixed text. Ordinals 1 and 0 get the past-orders
                // modal because their text says the outcome is unknown. Any other ordinal changes
                // neither field, yet the dialog below still opens with the previous values.
                when (type.ordinal) {
                    3 -> {
                        // Only this ordinal re-syncs the cart, and it does so before the message
                        // is set.
                        vm.syncCartWithMenu()
                        modal.value = ModalType.STANDARD
                        errorString.value = message ?: "Oops! Something went wrong. No charge was made to your account."
                    }
                    2 -> {
                        modal.value = ModalType.STANDARD
                        errorString.value = "Oops! It looks like you don't have a solid internet connection. No charge has been made to your account. Please try again."
                    }
                    1 -> {
                        modal.value = ModalType.WITH_PAST_ORDERS_NAV_BUTTON
                        errorString.value = "Huh \uD83E\uDD14 it seems your device lost internet connection while submitting your order. We can't tell if your order was placed. Click the button below to see if it was submitted successfully."
                    }
                    0 -> {
                        modal.value = ModalType.WITH_PAST_ORDERS_NAV_BUTTON
                        errorString.value = message ?: "Huh \uD83E\uDD14 it seems this order is already being placed. Click the button below to check if it already went through."
                    }
                }
                // Both flags are set before showErrorDialog runs, so the dialog sees the error
                // state.
                vm.errorDialogVisible.value = true
                vm.errorStatus.hasError = true
                vm.showErrorDialog(capturedB as Context, false)
                Unit
            }
            9 -> {
                val first = (p1 as Number).toFloat()
                val second = (p2 as Number).toFloat()
                // The values are passed in swapped order: second, then first.
                val block = R.D0_2(capturedB as R.H0_2, second, first, null)
                p9.B_2.x(capturedA as u9.e_2, null, null, block, 3)
                // Unlike the other cases, this returns true rather than Unit.
                true
            }
            10 -> {
                val change = p1 as H0.w_2
                // The position ends up in the captured ref for the caller to read after this
                // callback.
                val position = (p2 as w0.b_2).a
                // The captured handler sees the change before change.a() is called on it.
                d6.l4_2.a(capturedA as I0.e_2, change)
                change.a()
                (capturedB as Ref.LongRef).element = position
                Unit
            }
            11 -> {
                val value = (p1 as Number).toFloat()
                val offset = capturedA as Ref.FloatRef
                val previous = offset.element
                // Only the change since the previous value goes through capturedB.a, and its
                // result is added back. Example: previous 10, value 14; if a returns 3 for a delta
                // of 4, the offset becomes 13.
                offset.element = (capturedB as S.j0_2).a(value - previous) + previous
                Unit
            }
            12 -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    val factory = capturedA as W.q_2
                    val itemProvider = factory.b.invoke() as V.i_2
                    val cachedContent = capturedB as W.p_2
                    var index = cachedContent.c
                    val itemCount = itemProvider.c()
                    val key = cachedContent.a
                    // The cached index is stale when it is out of range or points at another key.
                    if (index >= itemCount || itemProvider.d(index) != key) {
                        // -1 means the key was not found. The cache is overwritten only with a
                        // found index, so a miss leaves the old cached value.
                        index = itemProvider.d.a(key)
                        if (index != -1) {
                            cachedContent.c = index
                        }
                    }
                    // When the key is absent nothing is rendered for it, but d0, g and x still run
                    // so both outcomes keep the same bracket.
                    val present = index != -1
                    composer.d0(present)
                    val changed = composer.g(present)
                    if (present) {
                        app.cards.ui.Z2_2.a(itemProvider, factory.a, index, key, composer, 0)
                    } else {
                        composer.p(changed)
                    }
                    composer.x()
                    h0.v_2.c(key, R.g0_2(cachedContent, 12), composer)
                }
                Unit
            }
            13 -> {
                val scope = p1 as K0.d0_2
                val constraints = (p2 as f1.a_2).a
                // The scope passed on wraps both the captured factory and the incoming scope.
                val itemScope = W.t_2(capturedA as W.q_2, scope)
                val boxedConstraints = f1.a_2(constraints)
                (capturedB as (Any?, Any?) -> Any?)(itemScope, boxedConstraints) as K0.G_2
            }
            14 -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    val content = (capturedA as androidx.navigation.compose.m_2).l
                    content.invoke(capturedB as T1.j, composer, 8)
                }
                Unit
            }
            15 -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    val entry = capturedA as T1.j
                    val destination = entry.b as androidx.navigation.compose.h_2
                    // The destination comes from the entry itself, so entry.b must be an h_2 or
                    // the cast fails.
                    destination.k.b0(capturedB as P.j, entry, composer, 72)
                }
                Unit
            }
            16 -> {
                val target = p1 as app.ui.components.K0_2
                val amount = (p2 as Number).toFloat()
                val block = app.ui.components.F0_2(capturedB as app.ui.components.J0_2, target, amount, null)
                p9.B_2.x(capturedA as u9.e_2, null, null, block, 3)
                Unit
            }
            17 -> {
                val x = (p1 as Number).toFloat()
                val y = (p2 as Number).toFloat()
                val state = capturedA as app.ui.components.U1_2
                // x goes to both state.g and the captured ref; y goes only to state.h.
                state.g.value = x
                (capturedB as Ref.FloatRef).element = x
                state.h.value = y
                Unit
            }
            18 -> {
                val composer = p1 as h0.u_2
                composer.b0(-948105361)
                val values = capturedA as Array<h0.m0_2>
                val parentScope = capturedB as h0.j0_2
                composer.b0(-300354947)
                val empty = o0.c_2.d
                // The builder starts from the empty map, not the parent scope, so the result holds
                // only provided values that pass the check below.
                val builder = o0.b_2(empty)
                builder.g = empty
                for (provided in values) {
                    composer.b0(680845765)
                    val canOverride = provided.c
                    val local = provided.a
                    // A value is added when its c flag is set or when the parent scope lacks its
                    // local; otherwise the parent's value is left in place.
                    if (canOverride || !(parentScope as o0.c_2).containsKey(local)) {
                        builder.put(local, local.a(provided.b, composer))
                    }
                    composer.u(false)
                }
                val result = builder.build()
                // The b0 opened inside the loop is closed on each pass; these two close the ones
                // opened before it.
                composer.u(false)
                composer.u(false)
                result
            }
            19 -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    val alignedModifier = R0.k_2.a(emptyModifier, false, i1.b_2.h)
                    val hostLayout = capturedA as i1.r_2
                    val positionCallback = i1.g_2(hostLayout, 1)
                    // The second argument is 1 when hostLayout can calculate its position and 0
                    // otherwise.
                    val layoutModifier = d6.h6_2.a(
                        alignedModifier.n(K0.O_2(positionCallback)),
                        if (hostLayout.canCalculatePosition) 1.0f else 0.0f
                    )
                    val content = d6.t5.c(composer, 606497925, d0.h_2(capturedB as h0.Z_2, 3))
                    composer.b0(1406149896)
                    val measurePolicy = i1.d_2.c
                    composer.b0(-1323940314)
                    val compositeKeyHash = composer.N
                    val localMap = composer.o()
                    val factory = M0.j.b
                    val materialized = d6.c5_2.c(layoutModifier)
                    composer.e0()
                    // The factory is used only when composer.M is true; otherwise p0 is called
                    // instead.
                    if (composer.M) {
                        composer.n(factory)
                    } else {
                        composer.p0()
                    }
                    h0.v_2.Q(M0.j.f, composer, measurePolicy)
                    h0.v_2.Q(M0.j.e, composer, localMap)
                    val setHash = M0.j.i
                    // The hash is written only when composer.M is true or the stored value differs
                    // from compositeKeyHash.
                    if (composer.M || composer.F() != compositeKeyHash) {
                        A.j.z(compositeKeyHash, composer, compositeKeyHash, setHash)
                    }
                    materialized.invoke(h0.x0_2(composer), composer, 0)
                    composer.b0(2058660585)
                    content.invoke(composer, 6)
                    A.j.C(composer, false, true, false, false)
                }
                Unit
            }
            20 -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    composer.b0(693286680)
                    val measurePolicy = U.W_2.a(U.l_2.a, s0.a_2.j, composer)
                    composer.b0(-1323940314)
                    val compositeKeyHash = composer.N
                    val localMap = composer.o()
                    val factory = M0.j.b
                    val materialized = d6.c5_2.c(emptyModifier)
                    composer.e0()
                    if (composer.M) {
                        composer.n(factory)
                    } else {
                        composer.p0()
                    }
                    h0.v_2.Q(M0.j.f, composer, measurePolicy)
                    h0.v_2.Q(M0.j.e, composer, localMap)
                    val setHash = M0.j.i
                    if (composer.M || composer.F() != compositeKeyHash) {
                        A.j.z(compositeKeyHash, composer, compositeKeyHash, setHash)
                    }
                    A.j.A(0, materialized, h0.x0_2(composer), composer, 2058660585)
                    val rowScope = U.X_2.a
                    composer.b0(1157296644)
                    val onFirst = capturedA
                    val firstChanged = composer.f(onFirst)
                    var firstClick = composer.F()
                    val empty = h0.k_2.a
                    // Each click wrapper is rebuilt only when its captured callback changed or the
                    // slot holds the empty marker; otherwise the value from composer.F() is kept,
                    // so an unchanged callback keeps the same wrapper.
                    if (firstChanged || firstClick === empty) {
                        firstClick = G9.w_2(onFirst as () -> Any?, 9)
                        composer.n0(firstClick)
                    }
                    composer.u(false)
                    val onFirstClick = firstClick as () -> Any?
                    val padding = 4f
                    // Both buttons get the same padding, the same 1.0f argument and the same
                    // color; they differ only in click handler and label.
                    val firstModifier = U.X_2.b(
                        rowScope,
                        androidx.compose.foundation.layout.a_2.j(emptyModifier, padding, 0.0f, 2),
                        1.0f
                    )
                    val color = ColorTokens.buttonColor
                    C3.j.a(
                        onFirstClick, firstModifier, false, null, null, null, null,
                        d0.i_2.a(color, 0L, composer, 6, 14), null, ButtonLabels.primaryLabel, composer,
                        805306368, 380
                    )
                    composer.b0(1157296644)
                    val onSecond = capturedB
                    val secondChanged = composer.f(onSecond)
                    var secondClick = composer.F()
                    if (secondChanged || secondClick === empty) {
                        secondClick = G9.w_2(onSecond as () -> Any?, 10)
                        composer.n0(secondClick)
                    }
                    composer.u(false)
                    C3.j.a(
                        secondClick as () -> Any?,
                        U.X_2.b(
                            rowScope,
                            androidx.compose.foundation.layout.a_2.j(emptyModifier, padding, 0.0f, 2),
                            1.0f
                        ),
                        false, null, null, null, null, d0.i_2.a(color, 0L, composer, 6, 14), null,
                        ButtonLabels.secondaryLabel, composer, 805306368, 380
                    )
                    A.j.C(composer, false, true, false, false)
                }
                Unit
            }
            else -> {
                // Any index not matched above, including values outside 0–20, renders the checkout
                // footer.
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    CheckoutScreens.CheckoutFooter(capturedA as CheckoutViewModel, capturedB as T1.C_2, composer, 72)
                }
                Unit
            }
        }
    }
}
