package digital.purs.androidpurs

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Waits until [count] texts match [pattern], and returns them. */
private fun AppScreen.waitForMatches(pattern: Regex, count: Int, maxMillis: Long = 30000): List<String> {
    val end = System.currentTimeMillis() + maxMillis
    while (System.currentTimeMillis() < end) {
        frames()
        val found = texts().filter { pattern.matches(it) }
        if (found.size >= count) return found
        Thread.sleep(50)
    }
    error("fewer than $count texts match $pattern: ${texts()}")
}

/** The Discover tab lists the featured guides of GET /user/guides; a guide's sheet lists its stores. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1800dp")
class DiscoverTest {
    @Test
    fun discoverListsTheGuidesAndAGuideListsItsStores() {
        Accounts.signIn("+15551270001", linkBank = false)
        val screen = AppScreen.launch()
        screen.waitFor("Nearby places we love  ❤️", 30000)
        screen.waitFor("Morning Coffee", 30000)
        // Not a PROD build: the banner names the environment.
        assertTrue(screen.texts().toString(), screen.has("TESTING"))
        assertTrue(screen.texts().toString(), screen.has("Late Night Eats"))
        assertTrue(screen.texts().toString(), screen.has("Where to start the day"))

        screen.tap("Morning Coffee")
        screen.waitFor("Espresso, pastries and a quiet table.", 30000)
        screen.waitFor("Sample Cafe", 30000)
        screen.waitFor("Harbor Bakery", 30000)
        assertTrue(screen.texts().toString(), screen.has("2 places "))
        assertTrue(screen.texts().toString(), screen.has("Lattes with three kinds of milk."))
        // Each store's hours line ("Open "/"Closed " and today's periods) comes from its GET /location menu.
        println("Discover hours: " + screen.waitForMatches(Regex("(Open|Closed) ([0-9].*|24 hours.*)?"), 2))
        assertTrue(screen.texts().toString(), !screen.has("Night Owl Noodles"))
    }
}

/** A guide's store opens with its menu: its items are priced and open their sheet. */
@RunWith(RobolectricTestRunner::class)
class GuideStoreTest {
    @Test
    fun guideStoreOpensWithItsPricedMenu() {
        Accounts.signIn("+15551270002", linkBank = false)
        val screen = AppScreen.launch()
        screen.waitFor("Morning Coffee", 30000)
        screen.tap("Morning Coffee")
        screen.waitFor("Sample Cafe", 30000)
        // The store's card opens once its menu has loaded.
        screen.settle()
        screen.tap("location preview image")
        screen.waitFor("Coffee", 30000)
        screen.tap("Coffee")
        screen.waitFor("Espresso with steamed milk")
        screen.tap("Espresso with steamed milk")
        screen.waitFor("Add to cart (1) \$4.50")
    }
}
