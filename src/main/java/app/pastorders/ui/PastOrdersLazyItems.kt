/*
 * Supplies the bodies of two lazy-list entries on the past orders screen, chosen by caseIndex: a
 * header row, and the recently ordered items. Both attach click handlers built around the shared
 * view model, and the item branch reads viewModel.recentlyOrdered, whose contents
 * RecentOrdersLoader.load replaces.
 */
package app.pastorders.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.actions.ViewModelAction
import app.cards.ui.PastOrderItemRow
import app.cards.ui.WelcomeMessage
import app.pastorders.ReorderItemAction as RecentItemAction
import digital.purs.androidpurs.R

class PastOrdersLazyItems(
    private val caseIndex: Int,
    private val viewModel: PhoneSignUpViewModel
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // Any index other than 0 renders every recently ordered item in this one call, each row
        // tapping through RecentItemAction with code 1; an empty list draws nothing.
        when (caseIndex) {
            // Header: welcome text on the left, clock icon at the far right.
            0 -> Row(
                modifier = Modifier.fillMaxWidth(1f).padding(12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                WelcomeMessage(Modifier)
                // The weighted spacer takes all width left over by the message and icon, which is
                // what pushes the icon to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                // Tapping the enlarged icon runs ViewModelAction with code 3 against the view
                // model.
                Icon(
                    painter = painterResource(id = R.drawable.clock),
                    contentDescription = "estimated pick up time clock icon",
                    modifier = Modifier.scale(1.3f).clickable(onClick = ViewModelAction(viewModel, 3)),
                    tint = MaterialTheme.colors.primary
                )
            }
            else -> viewModel.recentlyOrdered.forEach { orderedItem ->
                PastOrderItemRow(
                    orderedItem,
                    modifier = Modifier.padding(end = 6.dp).clickable(onClick = RecentItemAction(viewModel, orderedItem, 1))
                )
            }
        }
    }
}
