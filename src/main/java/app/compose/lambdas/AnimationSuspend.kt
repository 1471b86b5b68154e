package app.compose.lambdas

import app.cards.ui.*
import app.core.*
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/** Scrolls the pager to the page that belongs to the view model's current PIN step. */
@OptIn(ExperimentalPagerApi::class)
class AnimationSuspend(
    private val viewModel: BankLinkViewModel,
    private val pagerState: PagerState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val pager = pagerState
        // Steps 2 and 3 are shown on pages 3 and 2
        when (viewModel.pinStep.value.ordinal) {
            // The branches are keyed on ordinal, so reordering the step enum changes which page
            // each step opens. An offset of 0.0f lands on the start of the page.
            0 -> {
                pager.animateScrollToPage(0, 0.0f)
            }
            1 -> {
                pager.animateScrollToPage(1, 0.0f)
            }
            3 -> {
                pager.animateScrollToPage(2, 0.0f)
            }
            // Any ordinal above 3 leaves the pager where it is.
            2 -> {
                pager.animateScrollToPage(3, 0.0f)
            }
            else -> {
            }
        }
    }
}
