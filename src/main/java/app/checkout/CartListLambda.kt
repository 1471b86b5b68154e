/*
 * Fills a lazy list with a single item whose content is a CartListItemLambda. It is built from the
 * same view model, sheet state, changed flags and spacing, and wrapped by composableLambdaInstance
 * so the composer can track it.
 */
package app.checkout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.checkout.CheckoutViewModel
import kotlin.jvm.internal.Lambda

class CartListLambda(val viewModel: CheckoutViewModel, val sheetState: ModalBottomSheetState, val changed: Int, val spacing: Float) : Lambda<Unit>(1),
    Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.item(null, null, composableLambdaInstance(1259446170, true, CartListItemLambda(viewModel, sheetState, changed, spacing)) as @Composable LazyItemScope.() -> Unit) }
}
