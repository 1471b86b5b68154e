/*
 * Re-runs one of many parameterless composables, picked by tag, when Compose calls this object
 * back with a composer, so one class serves as the restart callback for all of them. Only the
 * captured changedFlags reach the callee, with bit 0 set so it always recomposes; tag 18 alone
 * reads the incoming changed value and may skip. Tags 5 to 7 call LinkingScreens render functions
 * directly. Any tag above 26, or below 0, falls through to OtpTitle.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.util2.*
import app.cards.ui.*
import app.cards.ui.LoginScreens.Companion.CompanyLogo
import app.cards.ui.LoginScreens.Companion.SubtitleText
import app.util2.PursLogo as BrandLogo
import app.util2.RecoveryScreens.RequestingOtpMessage
import app.util2.SheetDivider as SummaryDivider

/** Recompose callback that re-invokes one of several composables, selected by [tag]. */
class DispatchLambda(
    private val changedFlags: Int,
    private val tag: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The instance keeps nothing but the tag and the flags, so the branch number alone decides
        // what is drawn; moving a composable to another number changes what that tag renders.
        when (tag) {
            // Tags 0 to 4 and 8 to 26 share one pattern: wrap the call in a composable lambda,
            // cast it to (Composer, Int) -> Unit and invoke it with the forced flags.
            0 -> {
                (@Composable { Divider() } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
            1 -> {
                (@Composable { SignatureIcon() } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
            2 -> {
                (@Composable { SignatureHeader() } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
            3 -> {
                (@Composable { SignatureFooter() } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
            4 -> {
                (@Composable { SignatureHint() } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
            5 -> {
                // These render functions take the flags first and the composer second, the reverse
                // of the lambda form, so a function added here must accept that order.
                LinkingScreens.renderBoltIcon(updateChangedFlags(changedFlags or 1), composer)
            }
            6 -> {
                LinkingScreens.renderCheckmarkIcon(updateChangedFlags(changedFlags or 1), composer)
            }
            7 -> {
                LinkingScreens.renderLoadingSpinner(updateChangedFlags(changedFlags or 1), composer)
            }
            8 -> {
                (@Composable { SendingPinWaitScreen() } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
            9 -> {
                (@Composable { BankLinkSuccess() } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
            10 -> {
                (@Composable { PaymentSummary() } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
            11 -> {
                (@Composable { SummaryDivider() } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
            12 -> {
                (@Composable { BrandLogo() } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
            13 -> {
                (@Composable { TipAppreciationTitle() } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
            14 -> {
                (@Composable { RequestingOtpMessage() } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
            15 -> {
                (@Composable { EmptyRewardsMessage() } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
            16 -> {
                (@Composable { backButton() } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
            17 -> {
                (@Composable { separator() } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
            // Mask 11 keeps bits 0, 1 and 3; a result of 2 means the force bit is clear, and with
            // composer.skipping true the group is skipped: changed = 2 may skip, changed = 3 never
            // does. Otherwise the captured flags are shifted right by 3 and masked with 14,
            // keeping bits 1 to 3 without the force bit: changedFlags = 80 gives 10.
            18 -> {
                // Content slot: skip when nothing changed, else pass the outer flags through
                if ((changed and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { AddItemsButton() } as (Composer, Int) -> Unit).invoke(composer, changedFlags shr 3 and 14)
                }
            }
            // Same composable as tag 18, but with the force bit set and no skip check, so it
            // recomposes every time.
            19 -> {
                (@Composable { AddItemsButton() } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
            20 -> {
                (@Composable { BuildEnvironmentBanner() } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
            21 -> {
                (@Composable { DragHandle() } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
            22 -> {
                (@Composable { LoadingPlaceholder() } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
            23 -> {
                (@Composable { ReadyToJoinSection() } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
            24 -> {
                (@Composable { SecureConnectSection() } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
            25 -> {
                (@Composable { CompanyLogo() } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
            26 -> {
                (@Composable { SubtitleText() } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
            else -> {
                (@Composable { OtpTitle() } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
        }
    }
}
