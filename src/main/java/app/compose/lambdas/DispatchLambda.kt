package app.compose.lambdas

import androidx.compose.runtime.Composer
import app.util2.*
import app.cards.ui.*

/** Recompose callback that re-invokes one of several composables, selected by [tag]. */
class DispatchLambda(
    private val changedFlags: Int,
    private val tag: Int
) : Function2<Composer, Int, Unit> {
    // Every branch except tag 18 ignores the changed argument and passes the captured flags, with
    // bit 0 set, through updateChangedFlags.
    override fun invoke(composer: Composer, changed: Int) {
        // Tags 0 to 26 each select one composable. Any other value, including a negative one,
        // falls to OtpTitle in the else branch.
        when (tag) {
            0 -> {
                Divider(ComposerUtils.updateChangedFlags(changedFlags or 1), composer)
            }
            1 -> {
                SignatureIcon(ComposerUtils.updateChangedFlags(changedFlags or 1), composer)
            }
            2 -> {
                SignatureHeader(ComposerUtils.updateChangedFlags(changedFlags or 1), composer)
            }
            3 -> {
                SignatureFooter(ComposerUtils.updateChangedFlags(changedFlags or 1), composer)
            }
            4 -> {
                SignatureHint(ComposerUtils.updateChangedFlags(changedFlags or 1), composer)
            }
            5 -> {
                LinkingScreens.renderBoltIcon(ComposerUtils.updateChangedFlags(changedFlags or 1), composer)
            }
            6 -> {
                LinkingScreens.renderCheckmarkIcon(ComposerUtils.updateChangedFlags(changedFlags or 1), composer)
            }
            7 -> {
                LinkingScreens.renderLoadingSpinner(ComposerUtils.updateChangedFlags(changedFlags or 1), composer)
            }
            8 -> {
                SendingPinWaitScreen(ComposerUtils.updateChangedFlags(changedFlags or 1), composer)
            }
            9 -> {
                BankLinkSuccess(ComposerUtils.updateChangedFlags(changedFlags or 1), composer)
            }
            10 -> {
                PaymentSummary(ComposerUtils.updateChangedFlags(changedFlags or 1), composer)
            }
            11 -> {
                SummaryDivider(ComposerUtils.updateChangedFlags(changedFlags or 1), composer)
            }
            12 -> {
                BrandLogo(ComposerUtils.updateChangedFlags(changedFlags or 1), composer)
            }
            13 -> {
                TipAppreciationTitle(ComposerUtils.updateChangedFlags(changedFlags or 1), composer)
            }
            14 -> {
                RequestingOtpMessage(ComposerUtils.updateChangedFlags(changedFlags or 1), composer)
            }
            15 -> {
                EmptyRewardsMessage(ComposerUtils.updateChangedFlags(changedFlags or 1), composer)
            }
            16 -> {
                backButton(ComposerUtils.updateChangedFlags(changedFlags or 1), composer)
            }
            17 -> {
                separator(ComposerUtils.updateChangedFlags(changedFlags or 1), composer)
            }
            // Mask 11 is 0b1011, so the check matches 2 only when bit 1 is set and bits 0 and 3
            // are clear.
            18 -> {
                // Content slot: skip when nothing changed, else pass the outer flags through
                if ((changed and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // 14 is 0b1110. Shifting right by 3 moves bits 4 to 6 of the outer flags into
                    // bits 1 to 3, so changedFlags 112 (0b1110000) becomes 14. Unlike the other
                    // tags, bit 0 is not set here.
                    AddItemsButton(changedFlags shr 3 and 14, composer)
                }
            }
            19 -> {
                // This is the same composable as tag 18, but it is re-invoked with the forced
                // flags instead of the shifted outer ones.
                AddItemsButton(ComposerUtils.updateChangedFlags(changedFlags or 1), composer)
            }
            20 -> {
                BuildEnvironmentBanner(ComposerUtils.updateChangedFlags(changedFlags or 1), composer)
            }
            21 -> {
                DragHandle(ComposerUtils.updateChangedFlags(changedFlags or 1), composer)
            }
            22 -> {
                LoadingPlaceholder(ComposerUtils.updateChangedFlags(changedFlags or 1), composer)
            }
            23 -> {
                ReadyToJoinSection(ComposerUtils.updateChangedFlags(changedFlags or 1), composer)
            }
            24 -> {
                SecureConnectSection(ComposerUtils.updateChangedFlags(changedFlags or 1), composer)
            }
            25 -> {
                CompanyLogo(ComposerUtils.updateChangedFlags(changedFlags or 1), composer)
            }
            26 -> {
                SubtitleText(ComposerUtils.updateChangedFlags(changedFlags or 1), composer)
            }
            else -> {
                OtpTitle(ComposerUtils.updateChangedFlags(changedFlags or 1), composer)
            }
        }
    }
}
