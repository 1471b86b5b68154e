package app.scan

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.util2.ScanTab
import kotlinx.coroutines.delay

/** Which home tab is shown, and whether its icon's selection animation is running. */
class ScanDataState : ViewModel() {
    val selectedTab: MutableState<ScanTab> = mutableStateOf(ScanTab.DISCOVER)
    val isAnimating: MutableState<Boolean> = mutableStateOf(false)
    val scanner: Scanner = Scanner()

    /** Shows [tab] and starts its icon's animation. */
    fun selectTab(tab: ScanTab) {
        selectedTab.value = tab
        isAnimating.value = true
    }

    /** Waits out the icon's 100 ms turn, then lets the icon spring back. */
    suspend fun onAnimationEnd() {
        delay(100)
        isAnimating.value = false
    }
}
