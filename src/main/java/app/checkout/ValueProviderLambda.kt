package app.checkout

import V.w_2
import kotlin.jvm.internal.Lambda

/**
 * Kind 0 reads source.g(), and every other kind reads source.h().
 */
class ValueProviderLambda(
    val source: w_2,
    val kind: Int,
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> source.g()
        else -> source.h()
    }
}
