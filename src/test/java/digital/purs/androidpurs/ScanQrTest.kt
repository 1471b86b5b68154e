package digital.purs.androidpurs

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** A QR code holding [text], drawn with ZXing into a temporary PNG that the camera stand-in films. */
private fun filmQrCode(text: String) {
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400)
    val image = BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_INT_RGB)
    for (x in 0 until matrix.width) for (y in 0 until matrix.height) {
        image.setRGB(x, y, if (matrix[x, y]) 0x000000 else 0xFFFFFF)
    }
    val file = File.createTempFile("scan-qr", ".png").apply { deleteOnExit() }
    ImageIO.write(image, "png", file)
    System.setProperty("app.camera.image", file.path)
}

/** Opens the SCAN tab with the camera allowed, as a user who allowed it before. */
private fun scanWithCameraAllowed(): AppScreen {
    val screen = AppScreen.launch()
    shadowOf(screen.activity.application).grantPermissions(Manifest.permission.CAMERA)
    screen.waitFor("Scan", 30000)
    screen.frames(60)
    screen.tap("Scan")
    return screen
}

/** A store's QR code read by the camera restarts the app on that store's menu. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanStoreQrTest {
    @Test
    fun storeQrCodeOpensItsMenu() {
        filmQrCode("https://app.example/?l=a0LwlXZrIl2wUIgh")
        val screen = scanWithCameraAllowed()
        val app = shadowOf(screen.activity.application)
        var started: Intent? = null
        val end = System.currentTimeMillis() + 30000
        while (started == null && System.currentTimeMillis() < end) {
            screen.frames()
            started = app.nextStartedActivity
            Thread.sleep(50)
        }
        assertEquals(MainActivity::class.java.name, started?.component?.className)
        assertTrue(screen.activity.isFinishing)
        // Android starts the activity the app asked for, with the link read from the code.
        val restarted = AppScreen.launch(started!!.data.toString())
        restarted.waitFor("Sample Cafe", 30000)
        restarted.waitFor("FEATURED ITEMS", 30000)
    }
}

/** A QR code that isn't one of the app's links is read and left alone: the scan goes on. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanForeignQrTest {
    @Test
    fun foreignQrCodeIsIgnored() {
        filmQrCode("https://example.com/menu?l=a0LwlXZrIl2wUIgh")
        val screen = scanWithCameraAllowed()
        val end = System.currentTimeMillis() + 30000
        fun read() = ShadowLog.getLogsForTag("BarcodeScanning").count { it.msg.contains("https://example.com/menu") }
        while (read() < 2 && System.currentTimeMillis() < end) {
            screen.frames()
            Thread.sleep(50)
        }
        assertTrue("the code was not read twice", read() >= 2)
        screen.frames(10)
        assertNull(shadowOf(screen.activity.application).nextStartedActivity)
        assertFalse(screen.activity.isFinishing)
    }
}

/** The SCAN tab asks for the camera; a user who denies it is told why it is needed, and Cancel goes back to Discover. */
@RunWith(RobolectricTestRunner::class)
class ScanPermissionDeniedTest {
    @Test
    fun deniedCameraShowsTheRationale() {
        val screen = AppScreen.launch()
        screen.waitFor("Scan", 30000)
        screen.frames(60)
        screen.tap("Scan")
        screen.frames(10)
        // The scan screen's header: PermissionComposables.scanIcon.
        assertTrue(screen.texts().toString(), screen.has("SCAN"))
        val request = shadowOf(screen.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request?.requestedPermissions?.toList())
        // Android's answer to a first denial: the app may explain and ask again.
        shadowOf(screen.activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        screen.activity.onRequestPermissionsResult(
            request!!.requestCode, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        screen.waitFor("The camera is needed to scan a store's QR code and open its menu.")
        assertTrue(screen.has("Allow"))
        // The rationale's Cancel is PermissionDialogs.cancelButton: it leaves the scan for Discover.
        screen.tap("Cancel")
        screen.waitFor("Morning Coffee", 30000)
        assertFalse(screen.has("The camera is needed to scan a store's QR code and open its menu."))
    }
}
