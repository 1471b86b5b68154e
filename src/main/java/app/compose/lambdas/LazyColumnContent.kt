/*
 * A one-argument callback whose argument depends on kind. Kind 0 fills a lazy list with a sticky
 * privacy-policy header and a policy item. Kind 1 adds bottom-sheet accessibility actions to a
 * semantics receiver. Any other kind animates the sheet to the given ModalBottomSheetValue in the
 * supplied scope. The argument is cast without checks, so its type must match the kind.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collapse
import androidx.compose.ui.semantics.dismiss
import androidx.compose.ui.semantics.expand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LazyColumnContent(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val kind: Int,
) :
    (Any) -> Unit {

    /**
     * Takes its parameters in swapped order and always builds kind 1, the semantics variant.
     */
    constructor(sheetState: ModalBottomSheetState, scope: CoroutineScope) : this(scope, sheetState, 1)

    override fun invoke(arg: Any) {
        when (kind) {
            0 -> {
                val lazyListScope = arg as LazyListScope
                lazyListScope.stickyHeader(
                    content = { _ -> PrivacyTermsHeader(scope, sheetState, 0).invoke(this) }
                )
                lazyListScope.item(content = PolicyListItem.content)
            }

            1 -> {
                val receiver = arg as SemanticsPropertyReceiver
                // Actions are added only while the sheet is visible: dismiss always, then expand
                // when it is half expanded, otherwise collapse only if it has a half-expanded
                // state; a fully expanded sheet without that state gets dismiss alone.
                if (sheetState.isVisible) {
                    receiver.dismiss(action = SheetActionLambda(sheetState, scope, 13))
                    if (sheetState.currentValue == ModalBottomSheetValue.HalfExpanded) {
                        receiver.expand(action = SheetActionLambda(sheetState, scope, 14))
                    } else if (sheetState.hasHalfExpandedState) {
                        receiver.collapse(action = SheetActionLambda(sheetState, scope, 15))
                    }
                }
            }

            else -> {
                val target = arg as ModalBottomSheetValue
                scope.launch { sheetState.animateTo(target) }
            }
        }
    }
}
