package app.compose.lambdas

import app.cards.ui.LoginContent
import app.cart.CartManager
import app.effects.ModifierChange
import app.eula.EulaViewModel
import app.signin2.LoginViewModel
import app.ui.ActionScope
import app.ui.compose.ModifierObjects
import app.util2.PinBottomSheet
import app.util2.profileContent
import kotlin.jvm.internal.Lambda

/**
 * p2 is the composer and p3 the change bits in every kind. p1 differs per kind, and kind 3 ignores
 * the bits.
 */
class ComposeLambda3 : Lambda<Any>, Function3<Any?, Any?, Any?, Any> {
    val kind: Int
    val arg0: Any?
    val arg1: Any?
    val arg2: Any?
    val changedFlags: Int
    val arg3: Any?

    constructor(
        prefetchState: D5.j?,
        modifier: s0.m_2,
        measurePolicy: Function2<*, *, *>,
        changedFlags: Int,
        itemProvider: h0.Z_2,
    ) : super(3) {
        // This constructor always gives kind 3. arg0 may be null, and arg3 is the item provider
        // that the branch reads as h0.Z_2.
        this.kind = 3
        this.arg0 = prefetchState
        this.arg1 = modifier
        this.arg2 = measurePolicy
        this.changedFlags = changedFlags
        this.arg3 = itemProvider
    }

    constructor(
        cartManager: CartManager,
        viewModel: EulaViewModel,
        scope: ActionScope,
        sheetState: app.ui.components.J0_2,
        changedFlags: Int,
    ) : super(3) {
        // Fixes kind 1. viewModel goes in arg3 and scope in arg1, matching the casts in that
        // branch.
        this.kind = 1
        this.arg0 = cartManager
        this.arg3 = viewModel
        this.arg1 = scope
        this.arg2 = sheetState
        this.changedFlags = changedFlags
    }

    constructor(
        arg0: Any?,
        arg1: Any?,
        arg2: Any?,
        arg3: Function<*>,
        changedFlags: Int,
        kind: Int,
    ) : super(3) {
        // Any kind is accepted here. Kinds 0, 2, and 4 and above cast arg3, so it must match the
        // type that branch expects.
        this.kind = kind
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.changedFlags = changedFlags
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Compared by identity to tell an unset remembered slot apart from a stored value.
        val empty = h0.k_2.a
        when (kind) {
            0 -> {
                val composer = p2 as h0.u_2
                val changed = (p3 as Number).toInt()
                // Skips only when bit 4 is the sole set bit among 0x51 (bits 0, 4 and 6).
                if ((changed and 0x51) == 16 && composer.D()) {
                    composer.V()
                } else {
                    // Moves changedFlags bits 7–9 to bits 10–12. For example, 0x80 gives 0x400, so
                    // flags is 0x648.
                    val flags = 0x248 or (changedFlags shl 3 and 0x1c00)
                    val onConfirmPin = arg3 as ConfirmPinAction
                    PinBottomSheet(
                        arg0 as BankLinkViewModel,
                        arg1 as ActionScope,
                        arg2 as app.ui.components.J0_2,
                        onConfirmPin,
                        composer,
                        flags,
                    )
                }
                return Unit
            }

            1 -> {
                val paddingValues = p1 as U.S_2
                val composer = p2 as h0.u_2
                var changed = (p3 as Number).toInt()
                // Bits 1–3 are filled only when the caller left them zero: 4 if
                // composer.f(paddingValues) is true, otherwise 2.
                if ((changed and 0xe) == 0) {
                    changed = changed or (if (composer.f(paddingValues)) 4 else 2)
                }
                // For example, a p3 of 0x10 with composer.f false becomes 0x12, which matches 18
                // and skips if D() allows it.
                if ((changed and 0x5b) == 18 && composer.D()) {
                    composer.V()
                } else {
                    val scope = arg1 as ActionScope
                    val sheetState = arg2 as app.ui.components.J0_2
                    // paddingValues bits 1–3 move to bits 13–15. For example, a changed of 0x12
                    // and a changedFlags of 0 give 0x3248.
                    profileContent(
                        arg0 as CartManager,
                        arg3 as EulaViewModel,
                        scope,
                        sheetState,
                        paddingValues,
                        composer,
                        (changedFlags and 0x1c00) or 0x1248 or (changed shl 12 and 0xe000),
                    )
                }
                return Unit
            }

            2 -> {
                val scope = p1 as P.v_2
                val composer = p2 as h0.u_2
                val changed = (p3 as Number).toInt()
                val dirty = if ((changed and 0xe) == 0) changed or (if (composer.f(scope)) 4 else 2) else changed
                if ((dirty and 0x5b) == 18 && composer.D()) {
                    composer.V()
                } else {
                    val visibleStates = arg2 as q0.q_2
                    val rootScope = arg0 as P.n_2
                    h0.v_2.c(scope, ModifierChange(visibleStates, arg1, rootScope, 4), composer)
                    // Runs on every pass that isn't skipped, overwriting any entry already stored
                    // for arg1.
                    rootScope.d.put(arg1, (scope as P.w_2).a)
                    composer.b0(-492369756)
                    var remembered = composer.F()
                    if (remembered === empty) {
                        remembered = P.j()
                        composer.n0(remembered)
                    }
                    composer.u(false)
                    val contentScope = remembered as P.j
                    // Moves changedFlags bits 16–18 to bits 7–9. For example, 0x70000 gives 0x380.
                    val contentChanged = changedFlags shr 9 and 0x380
                    (arg3 as o0.a_2).b0(contentScope, arg1, composer, contentChanged)
                }
                return Unit
            }

            3 -> {
                val stateHolder = p1 as p0.b_2
                val composer = p2 as h0.u_2
                (p3 as Number).toInt()
                composer.b0(-492369756)
                var rememberedFactory = composer.F()
                if (rememberedFactory === empty) {
                    rememberedFactory = W.q_2(stateHolder, SaveableHelper(arg3 as h0.Z_2, 6))
                    composer.n0(rememberedFactory)
                }
                composer.u(false)
                val itemContentFactory = rememberedFactory as W.q_2
                composer.b0(-492369756)
                var rememberedState = composer.F()
                if (rememberedState === empty) {
                    rememberedState = K0.c0_2(M0.x_2(itemContentFactory))
                    composer.n0(rememberedState)
                }
                composer.u(false)
                val subcomposeState = rememberedState as K0.c0_2
                // This group opens and closes whether or not prefetchState is null; only the call
                // inside depends on it.
                composer.b0(-1523808190)
                val prefetchState = arg0 as D5.j?
                if (prefetchState != null) {
                    e6.f3_2.a(
                        prefetchState,
                        itemContentFactory,
                        subcomposeState,
                        composer,
                        changedFlags shr 6 and 0xe or 0x240,
                    )
                }
                composer.u(false)
                composer.b0(511388516)
                val factoryChanged = composer.f(itemContentFactory)
                val measurePolicy = arg2 as Function2<*, *, *>
                // `or` doesn't short-circuit, so composer.f(measurePolicy) runs even when
                // factoryChanged is true. The policy is rebuilt when either check is true or
                // nothing is stored yet.
                val invalid = factoryChanged or composer.f(measurePolicy)
                var rememberedPolicy = composer.F()
                if (invalid || rememberedPolicy === empty) {
                    rememberedPolicy = ModifierObjects(13, itemContentFactory, measurePolicy)
                    composer.n0(rememberedPolicy)
                }
                composer.u(false)
                val layoutPolicy = rememberedPolicy as Function2<*, *, *>
                d6.f5.b(
                    subcomposeState,
                    arg1 as s0.m_2,
                    layoutPolicy,
                    composer,
                    changedFlags and 0x70 or 8,
                )
                return Unit
            }

            else -> {
                val paddingValues = p1 as U.S_2
                val composer = p2 as h0.u_2
                var changed = (p3 as Number).toInt()
                if ((changed and 0xe) == 0) {
                    changed = changed or (if (composer.f(paddingValues)) 4 else 2)
                }
                if ((changed and 0x5b) == 18 && composer.D()) {
                    composer.V()
                } else {
                    // Moves changed bits 1–3 to bits 7–9. For example, a changed of 0x12 and a
                    // changedFlags of 0 give 0x10c8. Kinds 4 and above all land here.
                    val flags = (changed shl 6 and 0x380) or 0x1048 or (0xe000 and (changedFlags shl 6))
                    val handler = arg3 as androidx.room.d_2
                    LoginContent(
                        arg0 as LoginViewModel,
                        arg1 as ActionScope,
                        paddingValues,
                        arg2 as app.ui.components.J0_2,
                        handler,
                        composer,
                        flags,
                    )
                }
                return Unit
            }
        }
    }
}
