/*
 * Opens Sample Cafe's menu by link and checks that STORE DETAILS lists each day group's hours in
 * 12-hour form. It also checks that OPEN IN MAPS asks the system to view the store's address.
 */
package digital.purs.androidpurs

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The menu's STORE DETAILS open the store's hours and preparation time; OPEN IN MAPS starts a geo: intent. */
@RunWith(RobolectricTestRunner::class)
class StoreDetailsTest {
    @Test
    fun detailsShowTheHoursAndOpenTheAddressInMaps() {
        val screen = AppScreen.launch("https://app.example/?l=a0LwlXZrIl2wUIgh")
        screen.waitFor("STORE DETAILS", 30000)
        screen.tap("STORE DETAILS")
        screen.waitFor("Prep time: 15 min", 30000)
        // Sample Cafe: Mon-Wed 7-17, Thu-Fri 7-19, Sat 8-14, Sun 9-15.
        val texts = screen.texts()
        // Each entry must equal a whole text on screen, not merely appear inside one.
        for (line in listOf("Mon", "Thu", "Sat", "Sun", "7:00AM - 5:00PM", "7:00AM - 7:00PM", "8:00AM - 2:00PM",
                "9:00AM - 3:00PM")) {
            assertTrue("\"$line\" is not shown: $texts", line in texts)
        }
        screen.tap("OPEN IN MAPS")
        // Read from the activity's shadow queue, which starts nothing; it is null if the tap
        // started nothing.
        val started = shadowOf(screen.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started?.action)
        // Spaces in the address are encoded as plus signs.
        assertEquals("geo:0,0?q=100+Sample+Street+Sampletown+XX", started?.data?.toString())
    }
}
