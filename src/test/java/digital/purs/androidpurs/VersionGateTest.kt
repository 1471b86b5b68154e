/*
 * Checks the start-up version gate under Robolectric by pointing the purs.backend system property
 * at a chosen server before AppScreen.launch. One test serves seed data whose Android version list
 * is cut to 155, then expects the VersionNotSupportedScreenShown event and the spinner still
 * showing. The other points at a closed port and expects the Discover tab.
 */
package digital.purs.androidpurs

import androidx.compose.ui.semantics.SemanticsProperties
import com.amplifyframework.core.Amplify
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.LocalBackend
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VersionGateTest {
    private var outdatedBackend: LocalBackend? = null

    @After
    fun restoreBackend() {
        outdatedBackend?.stop()
        // Points purs.backend back at AppScreen.backend's url so later tests reach the shared
        // server.
        System.setProperty("purs.backend", AppScreen.backend.url)
    }

    @Test
    fun unsupportedVersionAsksForTheUpdateAndStays() {
        val data = File("stubs/backend/data.json").readText()
            .replace("\"android\": [\"155\", \"156\"]", "\"android\": [\"155\"]")
        val file = File.createTempFile("backend", ".json").apply { writeText(data) }
        AppScreen.backend
        outdatedBackend = LocalBackend.start(file).also { System.setProperty("purs.backend", it.url) }
        val screen = AppScreen.launch()
        assertTrue(Amplify.Analytics.flushed.any { it.name == "VersionNotSupportedScreenShown" })
        // The start route's spinner is still the screen: nothing navigated on.
        assertTrue(screen.hasProgressIndicator())
    }
}

/** With the back end out of reach, the version check lets the app go on to the tab bar. */
@RunWith(RobolectricTestRunner::class)
class VersionGateOfflineTest {
    @After
    fun restoreBackend() {
        System.setProperty("purs.backend", AppScreen.backend.url)
    }

    @Test
    fun unreachableBackEndStillOpensTheTabBar() {
        // Port 0 takes a free port, and use closes the socket at once, so connections to it are
        // expected to be refused.
        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        System.setProperty("purs.backend", "http://127.0.0.1:$closedPort")
        AppScreen.launch().waitFor("Discover")
    }
}
