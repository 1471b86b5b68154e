package app.checkout

import app.util2.ButtonFactory
import kotlin.jvm.internal.Lambda

class CartListLambda(val viewModel: CartViewModel, val sheetState: app.ui.components.J0_2, val changed: Int, val spacing: Float) : Lambda<Unit>(1),
    Function1<V.e_2, Unit> {
    override fun invoke(scope: V.e_2) {
        // The fixed number is passed as a key together with the item content lambda.
        scope.a(null, null, ButtonFactory.composableLambda(1259446170, CartListItemLambda(viewModel, sheetState, changed, spacing), true)) }
}
