/*
 * A composable lazy-list item that draws a policy header. Kind 0 shows a Privacy Policy title in
 * the header colours, followed by a spacer. Any other kind shows a Terms of Service title without
 * explicit colours. Each header's click runs a SheetActionLambda on the same scope and sheet
 * state: kind 2 for the privacy header and kind 4 for the terms header.
 */
package app.compose.lambdas

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import app.explore.TextSpacer
import theme.AppColors
import app.util2.PrivacyPolicyHeader
import kotlinx.coroutines.CoroutineScope

internal class PrivacyTermsHeader(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val kind: Int,
) :
    @Composable ((LazyItemScope) -> Unit) {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        when (kind) {
            0 -> {
                PrivacyPolicyHeader(
                    title = "Privacy Policy",
                    AppColors.headerBackground,
                    AppColors.headerContent,
                    onTermsClick = SheetActionLambda(scope, sheetState, 2)
                )
                TextSpacer()
            }

            else -> {
                PrivacyPolicyHeader(
                    title = "Terms of Service",
                    onTermsClick = SheetActionLambda(scope, sheetState, 4)
                )
            }
        }
    }
}
