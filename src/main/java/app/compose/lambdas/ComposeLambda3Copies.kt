/*
 * Runs one of two Compose bodies chosen by kind, reading its inputs back from the stored fields by
 * cast. Kind 2 composes the content for one scope and records that scope's value under its target
 * key. Kind 3 builds and caches an item content factory, a subcompose state and a layout policy,
 * and passes them with the modifier to d6.f5.b. Each cached value is read with composer.F() inside
 * a b0 … u(false) pair and is written back with n0 only when it is new or, for the policy, when an
 * input changed.
 */
package app.compose.lambdas

import app.effects.ModifierChange
import app.ui.compose.ModifierObjects
import kotlin.jvm.internal.Lambda

/**
 * Kinds 2 and 3 of ComposeLambda3, moved out of ComposeLambda3.kt word for word: Compose library code
 * that R8 merged into the class (kind 2 is AnimatedContent's content for one target state, kind 3 the
 * body of foundation's LazyLayout with its own constructor). They repeat code that the build takes
 * from compose animation 1.10 (AnimatedContentKt) and compose foundation 1.10 (LazyLayoutKt), whose
 * internals differ; nothing calls them, and this file stays out of the build.
 */
class ComposeLambda3Copies : Lambda<Any>, Function3<Any?, Any?, Any?, Any> {
    /**
     * Chooses the branch of invoke; the constructor here always stores 3.
     */
    val kind: Int
    /**
     * Kind 3 keeps the prefetch state here, the modifier in arg1, the measure policy in arg2 and
     * the item provider in arg3. Kind 2 casts the same slots to its root scope, target key,
     * visible states and content.
     */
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
        this.kind = 3
        this.arg0 = prefetchState
        this.arg1 = modifier
        this.arg2 = measurePolicy
        this.changedFlags = changedFlags
        this.arg3 = itemProvider
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Each cached value below is built and stored with n0 only when composer.F() returns this
        // same object, compared by identity.
        val empty = h0.k_2.a
        when (kind) {
            2 -> {
                val scope = p1 as P.v_2
                val composer = p2 as h0.u_2
                val changed = (p3 as Number).toInt()
                // When bits 0xe of changed are clear, 4 or 2 is added depending on
                // composer.f(scope). For example, changed 0 gives dirty 4 or 2, and neither equals
                // 18 after masking with 0x5b. Changed 18 keeps dirty at 18, so the body is
                // replaced by composer.V() when composer.D() is true.
                val dirty = if ((changed and 0xe) == 0) changed or (if (composer.f(scope)) 4 else 2) else changed
                if ((dirty and 0x5b) == 18 && composer.D()) {
                    composer.V()
                } else {
                    val visibleStates = arg2 as q0.q_2
                    val rootScope = arg0 as P.n_2
                    h0.v_2.c(scope, ModifierChange(visibleStates, arg1, rootScope, 4), composer)
                    // Puts the scope's a value into rootScope.d under the key arg1, replacing any
                    // earlier entry for that key.
                    rootScope.d.put(arg1, (scope as P.w_2).a)
                    composer.b0(-492369756)
                    var remembered = composer.F()
                    if (remembered === empty) {
                        remembered = P.j()
                        composer.n0(remembered)
                    }
                    composer.u(false)
                    val contentScope = remembered as P.j
                    // Shifts changedFlags right by 9 and keeps bits 0x380, so 0x70000 gives 0x380
                    // and 0x10000 gives 0x80.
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
                composer.b0(-1523808190)
                val prefetchState = arg0 as D5.j?
                if (prefetchState != null) {
                    // Called only when a prefetch state was given, with flags ((changedFlags shr
                    // 6) and 0xe) or 0x240; changedFlags 0x80 gives 0x242.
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
                // Boolean or does not short-circuit, so composer.f runs for both the factory and
                // the measure policy on every pass. The policy is rebuilt if either call returns
                // true.
                val invalid = factoryChanged or composer.f(measurePolicy)
                var rememberedPolicy = composer.F()
                if (invalid || rememberedPolicy === empty) {
                    rememberedPolicy = ModifierObjects(13, itemContentFactory, measurePolicy)
                    composer.n0(rememberedPolicy)
                }
                composer.u(false)
                val layoutPolicy = rememberedPolicy as Function2<*, *, *>
                // The flags passed on keep bits 0x70 of changedFlags and add 8, so 0x30 becomes
                // 0x38.
                d6.f5.b(
                    subcomposeState,
                    arg1 as s0.m_2,
                    layoutPolicy,
                    composer,
                    changedFlags and 0x70 or 8,
                )
                return Unit
            }

        }
        return Unit
    }
}
