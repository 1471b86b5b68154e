package app.actions

import app.pastorders.ui.OrderController

/**
 * A tap on the past orders' header (PastOrdersLazyItems kind 0: the "estimated pick up time clock
 * icon", kind 3). The first commit keeps no trace of what kind 3 opens (no screen reads a request for
 * it), so it does nothing, as OrderController.onSeeMoreClick.
 */
class ViewModelAction(private val viewModel: OrderController, private val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
