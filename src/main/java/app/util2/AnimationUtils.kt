/*
 * Wraps float animations and tracker component setup. animateFloat picks a label and delegates to
 * rememberAnimatedValue, which reuses a Q.E_2 read from the composer or builds one, then passes it
 * to h0.v_2.g and h0.v_2.c. rememberInfiniteTransition reuses or builds a Q.H_2 in the same way.
 * The tracker methods configure a b7.b_2 builder for t7.a_2.
 */
package app.util2

import android.content.Context

object AnimationUtils {

    fun animateFloat(
        transition: Q.H_2,
        from: Float,
        to: Float,
        anim: Q.D_2,
        label: String,
        composer: h0.u_2,
        changed: Int,
        defaults: Int
    ): Q.E_2 {
        composer.b0(-644770905)
        // Bit 8 of defaults replaces the caller's label with "FloatAnimation". Q.p0_2.a is always
        // passed as the converter argument.
        val resolvedLabel = if ((defaults and 8) != 0) "FloatAnimation" else label
        val animation = rememberAnimatedValue(
            transition,
            from,
            to,
            Q.p0_2.a,
            anim,
            resolvedLabel,
            composer
        )
        composer.u(false)
        return animation
    }

    fun animateFloatDefault(
        transition: Q.H_2,
        to: Float,
        anim: Q.D_2,
        composer: h0.u_2
    ): Q.E_2 {
        composer.b0(469472752)
        // Starts from 0f and passes defaults 0, so bit 8 is clear and the explicit label is kept.
        val animation = animateFloat(
            transition,
            0f,
            to,
            anim,
            "FloatAnimation",
            composer,
            29112,
            0
        )
        composer.u(false)
        return animation
    }

    fun rememberAnimatedValue(
        transition: Q.H_2,
        from: Number,
        to: Number,
        typeConverter: Q.n0_2,
        anim: Q.D_2,
        label: String,
        composer: h0.u_2
    ): Q.E_2 {
        var remembered = P2.a_2.h(-1062847727, -492369756, composer)
        // A new Q.E_2 is built only when the value read back is identical to the h0.k_2.a
        // sentinel. On reuse, from, to and anim reach it only through the K8.k_2 argument below.
        if (remembered === h0.k_2.a) {
            remembered = Q.E_2(transition, from, to, typeConverter, anim, label)
            composer.n0(remembered)
        }
        composer.u(false)
        val animatedValue = remembered as Q.E_2

        h0.v_2.g(K8.k_2(from, animatedValue, to, anim, 2), composer)

        h0.v_2.c(animatedValue, unnamed.g_2(8, transition, animatedValue), composer)

        composer.u(false)
        return animatedValue
    }

    fun trackerComponent(
        name: String,
        id: String
    ): b7.b_2 {
        val impl = t7.a_2(name, id)
        // Both builders target t7.a_2 and set e to 1 and f to a factory. The context variant also
        // adds b7.k_2(1, 0, Context) through a().
        return b7.b_2.a(
            t7.a_2::class.java
        ).also { builder ->
            builder.e = 1

            builder.f = A.J_2(impl, 8)
        }.b()
    }

    fun trackerComponentWithContext(
        name: String,
        factory: A.E_2
    ): b7.b_2 {
        return b7.b_2.a(t7.a_2::class.java)
            .also { builder ->
                builder.e = 1
                builder.a(b7.k_2(1, 0, Context::class.java))
                builder.f = A.u_2(8, name, factory)
            }
            .b()
    }

    fun rememberInfiniteTransition(
        label: String,
        composer: h0.u_2,
        defaults: Int
    ): Q.H_2 {
        composer.b0(1013651573)
        var resolvedLabel = label
        // Bit 1 of defaults swaps in "InfiniteTransition", which matters only when a new Q.H_2 is
        // built below.
        if ((defaults and 1) != 0) {
            resolvedLabel = "InfiniteTransition"
        }
        composer.b0(-492369756)
        var remembered = composer.F()
        if (remembered === h0.k_2.a) {
            remembered = Q.H_2(resolvedLabel)
            composer.n0(remembered)
        }
        composer.u(false)
        val transition = remembered as Q.H_2
        transition.a(8, composer)
        composer.u(false)
        return transition
    }
}
