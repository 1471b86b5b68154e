package digital.purs.androidpurs

import android.content.pm.ApplicationInfo
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Marks the app as an Instant App the way Android does: the package's ApplicationInfo carries the
 * instant flag, which PackageManager.isInstantApp() reads.
 */
private fun markAsInstantApp() {
    val app = RuntimeEnvironment.getApplication()
    val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
    info.privateFlags = info.privateFlags or ApplicationInfo.PRIVATE_FLAG_INSTANT
    check(app.packageManager.isInstantApp)
}

/** Whether a node on screen carries [tag] as its test tag. */
private fun hasTestTag(screen: AppScreen, tag: String): Boolean {
    fun roots(v: View): List<ViewRootForTest> =
        (if (v is ViewRootForTest) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())
    fun any(n: SemanticsNode): Boolean = n.config.getOrNull(SemanticsProperties.TestTag) == tag || n.children.any { any(it) }
    return roots(screen.activity.window.decorView).any { any(it.semanticsOwner.unmergedRootSemanticsNode) }
}

@RunWith(RobolectricTestRunner::class)
class InstantAppStartTest {
    @Test
    fun anInstantAppStartsOnTheLocationList() {
        Accounts.signOut()
        markAsInstantApp()
        val screen = AppScreen.launch()
        val end = System.currentTimeMillis() + 30000
        while (!hasTestTag(screen, "LOCATIONS_SCAFFOLD_TAG") && System.currentTimeMillis() < end) screen.settle()
        // The wallet's list on its own ("location_list"), not the tab bar with its Discover tab.
        assertTrue(screen.texts().toString(), hasTestTag(screen, "LOCATIONS_SCAFFOLD_TAG") && !screen.has("Discover"))
    }
}

@RunWith(RobolectricTestRunner::class)
class InstantAppBannerTest {
    @Test
    fun anInstantAppStoreShowsTheInstallBanner() {
        markAsInstantApp()
        val screen = AppScreen.launch("https://app.example/?l=a0LwlXZrIl2wUIgh")
        screen.waitFor("Sample Cafe", 30000)
        screen.waitFor("INSTALL", 30000)
        assertTrue(screen.has("desc:download full app when in instant app "))
    }
}

@RunWith(RobolectricTestRunner::class)
class InstantAppLoginTest {
    @Test
    fun anInstantAppAsksForThePhoneNumberForTheOrder() {
        Accounts.signOut()
        markAsInstantApp()
        // Signed out, an Instant App opened by an /auth link starts at the sign-in.
        val screen = AppScreen.launch("https://app.example/auth")
        screen.waitFor("Please enter a phone number for the order", 30000)
        assertTrue(!screen.has("Sign up with only your phone number"))
    }
}
