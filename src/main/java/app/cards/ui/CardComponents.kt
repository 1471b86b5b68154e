/*
 * Composable pieces of a bank-card screen driven by a PermissionViewModel: a header with a title
 * and a more-options icon that opens a dropdown, a bordered details panel shown for one request
 * state, an unlink confirmation dialog, and a masked account number. Which pieces appear is
 * decided by view model values read during composition, and user actions call back into the same
 * view model. Small helpers at the end walk a destination's parents, build a deep-link string and
 * turn resource ids into names.
 */
package app.cards.ui

import android.content.Context
import android.content.res.Resources
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.DropdownMenu
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavDestination
import app.compose.lambdas.RequestStates as PlaidComposable
import app.compose.lambdas.RequestState
import app.ui.AppTheme as PinSurface
import theme.AppColors as PlaidColors
import theme.AppFonts as PlaidTextStyle
import app.cards.ui.BankCardDetails
import app.permission.PermissionViewModel
import java.util.Locale
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.ui.graphics.Color
import digital.purs.androidpurs.screens.discover.featured.UserInfo

/**
 * The icon tint follows showSettings while the menu's expanded flag follows showDeniedDialog; a
 * click on the icon calls openCardOptions, and dismissing the menu calls closeCardOptions.
 */
@Composable
fun CardOptionsSection(modifier: Modifier, viewModel: PermissionViewModel) = Column(modifier) {
    Box {
        Icon(
            Icons.Filled.MoreVert,
            "more card options button",
            Modifier.rotate(90F).clickable { viewModel.openCardOptions() },
            if (viewModel.showSettings.value) Color.Blue else MaterialTheme.colorScheme.onSurface
        )
    }

    DropdownMenu(viewModel.showDeniedDialog.value, { viewModel.closeCardOptions() }) { CardOptionsMenu(viewModel) }
}

@Composable
fun UnlinkAlertBox(onDismiss: () -> Unit, onConfirm: () -> Unit) = Row(Modifier.fillMaxWidth().padding(12.dp)) {
    // Cancel takes weight 1f of the row, and the confirm button follows after a 12 dp spacer.
    OutlinedButton(
        onDismiss,
        Modifier.weight(1f).testTag("CANCEL_UNLINK_ALERT_BOX_BUTTON"),
        border = BorderStroke(1.dp, PlaidColors.cancelBorder)
    ) { CancelButtonLabel() }

    Spacer(Modifier.width(12.dp))

    PinSurface(false) { UnlinkButton(onConfirm) }
}

@Composable
fun DetailsMessage(viewModel: PermissionViewModel, modifier: Modifier) {
    val shape = RoundedCornerShape(16.dp)
    // Uses only the first bank account. A null value, a missing list or an empty list all leave
    // name and accountNumber null, and they are passed on as they are. The cast throws if the
    // value is non-null and not a UserInfo.
    val userInfo = (PlaidComposable.emptyRequestState.value as UserInfo?)?.bankAccounts?.firstOrNull()
    val name = userInfo?.name_on_account
    val accountNumber = userInfo?.account_last_four
    // The panel is drawn only for SUCCESS_WITH_DETAILS; every other state composes nothing, so no
    // space is reserved.
    when (PlaidComposable.notRequestedState.value) {
        RequestState.SUCCESS_WITH_DETAILS -> Surface(
            modifier.padding(horizontal = 24.dp).height(85.dp).fillMaxWidth(),
            shape,
            MaterialTheme.colorScheme.surface,
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.onSurface)
        ) { BankCardDetails(viewModel, name, accountNumber) }
        else -> Unit
    }
}

@Composable
fun UnlinkDialog(viewModel: PermissionViewModel) {
    // Returning early keeps the dialog out of composition. An outside dismiss and the cancel
    // button both call dismissDialogs, while confirm only calls deleteCard.
    if (!viewModel.showUnlinkDialog.value) return
    AlertDialog(
        onDismissRequest = { viewModel.dismissDialogs() },
        confirmButton = { UnlinkAlertBox({ viewModel.dismissDialogs() }, { viewModel.deleteCard() }) },
        title = { UnlinkDialogTitle() }
    )
}

@Composable
fun BankCardHeader(title: String?, viewModel: PermissionViewModel) = Row(Modifier.fillMaxWidth()) {
    // A null title falls back to the fixed label. Locale.ROOT keeps the uppercasing independent of
    // the device language.
    Text((title?.uppercase(Locale.ROOT) ?: "YOUR ACCOUNT"), Modifier.padding(start = 16.dp, top = 16.dp), fontSize = 14.sp)

    // The weighted spacer pushes the options icon to the right edge.
    Spacer(Modifier.weight(1f))

    CardOptionsSection(Modifier.padding(horizontal = 16.dp, vertical = 8.dp).testTag("HOME_BANK_CARD_MORE_BUTTON"), viewModel)
}


@Composable
fun MaskedAccountNumber(accountNumber: String?) = Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
    Icon(painterResource(2131230884), "bank account icon")
    Spacer(modifier = Modifier.width(16.dp))
    // A null accountNumber leaves only the four dots.
    Text("\u00b7 \u00b7 \u00b7 \u00b7 ${accountNumber ?: ""}", fontSize = 18.sp, fontFamily = PlaidTextStyle.accountNumberFont)
}

/**
 * Yields the destination itself and then each parent in turn, ending after the root, whose parent
 * is null.
 */
fun toNodeSequence(destination: NavDestination): Sequence<NavDestination> = generateSequence(destination) { it.parent }
fun buildDeepLink(route: String?): String = if (route != null) "android-app://androidx.navigation/$route" else ""

// Ids above 0xFFFFFF are resource ids and resolve to their resource name when possible
fun resolveResourceName(context: Context, id: Int): String = if (id > 16777215) try {
    // An id above the threshold that is not found falls back to its number, so NotFoundException
    // never escapes. An id such as 42 returns "42" without any lookup.
    context.resources.getResourceName(id)
} catch (e: Resources.NotFoundException) { id.toString() }
else id.toString()
