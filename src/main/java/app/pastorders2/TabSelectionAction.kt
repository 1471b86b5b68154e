package app.pastorders2

import android.content.Context
import androidx.navigation.NavHostController

/** The receipt header's back (kind 1, order/ui/ScreenContentLambda kind 2): the receipt model's own back. */
class TabSelectionAction(
    private val context: Context,
    private val navigator: NavHostController,
    private val model: OrderDetailViewModel,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        model.onBackPressed(context, navigator)
    }
}
