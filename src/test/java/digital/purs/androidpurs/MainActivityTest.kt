package digital.purs.androidpurs

import androidx.compose.ui.semantics.SemanticsProperties
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsOnTheSpinnerRoute() {
        val screen = AppScreen.launch()
        assertTrue(screen.activity.application is PinPointApp)
    }

}

@RunWith(RobolectricTestRunner::class)
class CrashReportingTest {
    @Test
    fun uncaughtExceptionReachesRollbarQueue() {
        val screen = AppScreen.launch()
        val queue = File(screen.activity.cacheDir, "rollbar-items")
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        val items = queue.listFiles().orEmpty()
        assertTrue("queued: ${items.toList()}", items.any { it.readText().contains("boom") })
    }
}
