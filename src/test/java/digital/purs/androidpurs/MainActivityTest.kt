package digital.purs.androidpurs

import com.amplifyframework.core.Amplify
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** A plain start: PinPointApp, MainActivity, the version gate, then the tab bar. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun plainStartLandsOnTheTabBar() {
        val screen = AppScreen.launch()
        assertTrue(screen.activity.application is PinPointApp)
        screen.waitFor("Discover")
        assertTrue(screen.texts().toString(), screen.has("Wallet") && screen.has("Scan"))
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

/** A store's link opens the app on that store's menu. */
@RunWith(RobolectricTestRunner::class)
class StoreLinkTest {
    @Test
    fun storeLinkOpensTheStoreMenu() {
        val screen = AppScreen.launch("https://app.example/?l=a0LwlXZrIl2wUIgh")
        screen.waitFor("Sample Cafe")
        screen.waitFor("FEATURED ITEMS")
    }
}

/** A store link whose menu can't be fetched shows the error screen, and analytics records it. */
@RunWith(RobolectricTestRunner::class)
class StoreMenuFailedTest {
    @Test
    fun unknownStoreShowsTheError() {
        val screen = AppScreen.launch("https://app.example/?l=zzUnknownStore99")
        screen.waitFor("Something went wrong", 30000)
        val events = Amplify.Analytics.let { it.pending + it.flushed }
        assertTrue(events.any { it.name == "ErrorFetchingScreenShown" })
    }
}
