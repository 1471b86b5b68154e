/*
 * A click handler that always flips an expanded flag. In instant-app mode, when the list is
 * collapsed, it also scrolls the list back to its first item with a computed offset.
 */
package app.checkout

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.environment.AppEnvironment.isInstantApp2
import app.checkout.CheckoutViewModel as StoreViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ToggleListAction(
    private val context: Context,
    private val screenState: StoreViewModel,
    private val scope: CoroutineScope,
    private val visibleCount: Int,
    private val offset: Ref.FloatRef,
    private val listState: LazyListState,
    private val itemHeight: Float,
    private val expandedState : MutableState<Boolean>,
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
        override fun invoke(){
            if (isInstantApp2(context)) {
                val offsetValue = offset.element
                val wasExpanded = expandedState.value
                if (!wasExpanded) {
                    // The offset is a tenth of the visible items' total height plus the current
                    // offset, each truncated. For example, 5 items of 200 px with an offset of
                    // 30.7 gives 100 + 30 = 130.
                    val centerOffset = (visibleCount * itemHeight * 0.1F).toInt()
                    // The scroll is launched rather than awaited, so the flag below flips before
                    // the animation finishes.
                    scope.launch {
                        listState.animateScrollToItem(0, centerOffset + offsetValue.toInt())
                    }
                }
            }
            expandedState.value = !expandedState.value
        }
    }
