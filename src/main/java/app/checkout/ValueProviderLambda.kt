package app.checkout

import androidx.compose.foundation.lazy.LazyListState as w_2
import kotlin.jvm.internal.Lambda

/**
 * Kind 0 reads source.g(), and every other kind reads source.h().
 */
class ValueProviderLambda(
    val source: w_2,
    val kind: Int,
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> source.firstVisibleItemIndex
        else -> source.firstVisibleItemScrollOffset
    }
}
