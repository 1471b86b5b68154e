/*
 * Fills a lazy column for one featured guide with a divider whose height is the captured value,
 * then a header item, then one row per guide location.
 */
package app.discover.featured

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.checkout.ListItemLambda
import app.pastorders.ui.OrderController
import app.pastorders.ScreenLambda
import app.ui.Divider
import digital.purs.androidpurs.screens.discover.featured.FeaturedGuide
import kotlin.jvm.internal.Lambda

class FeaturedGuideLazyColumnLambda(
    private val guide: FeaturedGuide,
    private val height: Double,
    private val viewModel: OrderController,
    private val repository: app.ui.components.J0_2,
    private val changed: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val lazyColumn = p1 as androidx.compose.foundation.lazy.LazyListScope
        lazyColumn.item { Divider(currentComposer, androidx.compose.foundation.layout.c_2.f(Modifier, height.toFloat())) }
        lazyColumn.item(content = ScreenLambda(guide, 16))
        // The item count follows guide.locations, so a guide with 3 locations yields 5 items in
        // all, and an empty list yields only the two leading items.
        lazyColumn.items(guide.locations.size, itemContent = ListItemLambda(guide, viewModel, repository, changed))
        return Unit
    }
}
