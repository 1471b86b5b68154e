package digital.purs.androidpurs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.content.pm.PackageManager
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File

/**
 * The app's start command (see README): starts the local back end, launches MainActivity the
 * way Android does (optionally opened by the link in -Dapp.link), prints the screen, then runs
 * the steps from -Dapp.steps (a file, or steps separated by ';'), printing the screen after each:
 *   tap TEXT | tap after TEXT | type LABEL=VALUE | draw TEXT | hold TEXT | back | wait TEXT | sleep MILLIS | allow | deny
 *   | page URL | script NAME.METHOD ARG|ARG...
 * (draw: a finger's stroke across the node; hold: a press held for a second and a half; allow/deny
 * answer the app's last permission request, as the system's dialog does; page and script play a web
 * page's part: the page goes to URL, or its script calls the app's JavaScript interface). When the
 * app finishes MainActivity and starts it again with a link (a scanned QR code), the new one
 * replaces it; an activity of the app started for a result comes to the front, and when it finishes
 * its result goes back to the one that started it. When the activity in front finishes with none
 * behind it, the app has closed and the run ends.
 * -Dapp.camera.image names the picture the camera stand-in films.
 * Robolectric's native graphics draw each screen, on a phone of 411 x 891 dp, to target/screens/NN.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    private var shot = 0

    @Test
    fun run() {
        ShadowLog.stream = System.out
        var screen = AppScreen.launch(System.getProperty("app.link")?.ifBlank { null })
        println("[backend] ${AppScreen.backend.url}")
        show("start", screen)
        // A file (or a named pipe, read as a person types into it) holds a step a line; else `;` separates them.
        val steps = System.getProperty("app.steps")?.let { arg ->
            val file = File(arg)
            if (file.exists()) file.bufferedReader().lineSequence() else arg.split(';').asSequence()
        } ?: emptySequence()
        // A text on screen may end in spaces ("Order with  "), so a step keeps its trailing ones.
        for (raw in steps.map { it.trimStart().trimEnd('\r') }.filter { it.isNotBlank() && !it.startsWith("#") }) {
            val verb = raw.substringBefore(' ')
            // `\n` stands for a line break: a text over two lines ("15%\n($1.53)").
            val rest = raw.substringAfter(' ', "").replace("\\n", "\n")
            var failure = runCatching {
                when (verb) {
                    "tap" -> if (rest.startsWith("after ")) screen.tapAfter(rest.removePrefix("after ")) else screen.tap(rest)
                    "type" -> screen.type(rest.substringBefore('='), rest.substringAfter('='))
                    "draw" -> screen.drawAcross(rest)
                    "hold" -> screen.pressAndHold(rest)
                    "back" -> screen.back()
                    "page" -> screen.pageGoesTo(rest)
                    "script" -> screen.pageCalls(rest.substringBefore(' '), if (' ' in rest) rest.substringAfter(' ').split('|') else emptyList())
                    "wait" -> screen.waitFor(rest)
                    "sleep" -> {
                        // Time passes as on a phone: the app's main thread goes on meanwhile.
                        val end = System.currentTimeMillis() + rest.toLong()
                        while (System.currentTimeMillis() < end) {
                            screen.frames(1)
                            Thread.sleep(16)
                        }
                    }
                    "allow", "deny" -> answerPermissionRequest(screen, verb == "allow")
                    else -> println("unknown step: $raw")
                }
            }.exceptionOrNull()
            screen.settle()
            val next = screen.finished() ?: screen.startedActivity() ?: otherStartedActivities(screen)
            if (next != null) {
                screen = next
                // A wait that its activity's finishing cut short goes on in the activity now in front.
                if (verb == "wait" && failure != null) failure = runCatching { screen.waitFor(rest) }.exceptionOrNull()
            }
            failure?.let { println("step failed: $raw: ${it.message}") }
            if (next == null && screen.activity.isFinishing) {
                // Nothing is behind the activity that finished: the app has closed, and so does the run.
                println("==== the app closed: ${screen.activity.javaClass.simpleName} finished")
                return
            }
            show(raw, screen)
        }
    }

    private fun answerPermissionRequest(screen: AppScreen, allow: Boolean) {
        val request = shadowOf(screen.activity).lastRequestedPermission ?: error("no permission was asked for")
        if (allow) shadowOf(screen.activity.application).grantPermissions(*request.requestedPermissions)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        screen.activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result }
        )
    }

    /**
     * The activities that the app asked the system to start, taken off Robolectric's queue: another
     * app's (maps, the browser, settings, a share or mail) is printed, as the phone would open it; the
     * MainActivity that a finishing one started with a link is launched as Android would, and returned.
     */
    private fun otherStartedActivities(screen: AppScreen): AppScreen? {
        val app = shadowOf(screen.activity.application)
        var restarted: AppScreen? = null
        for (next in generateSequence { app.nextStartedActivity }.toList()) {
            if (next.component?.packageName != screen.activity.packageName) {
                println("==== the app asked the system to open: ${next.action} ${next.dataString.orEmpty()}")
            } else if (next.component?.className == MainActivity::class.java.name && next.data != null && screen.activity.isFinishing) {
                println("==== MainActivity restarted with ${next.data}")
                // The new one replaces the finished one, as on a phone.
                screen.controller.pause()
                restarted = AppScreen.launch(next.data.toString())
                screen.controller.stop().destroy()
            }
        }
        return restarted
    }

    private fun show(step: String, screen: AppScreen) {
        println("==== screen after: $step")
        screen.texts().forEach { println("  $it") }
        try {
            // Every window of the app at its place, the activity's first: dialogs, popups and sheets over
            // it. As on a phone, one dim layer lies behind the topmost window that asks for it.
            val view = screen.activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val windows = screen.rootViews()
            val params = windows.map { it.layoutParams as? WindowManager.LayoutParams ?: WindowManager.LayoutParams() }
            val dimmed = params.indexOfLast { it.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0 }
            windows.forEachIndexed { i, window ->
                if (i == dimmed) canvas.drawColor(Color.argb((params[i].dimAmount * 255).toInt(), 0, 0, 0))
                val at = Rect()
                Gravity.apply(params[i].gravity, window.width, window.height, Rect(0, 0, bitmap.width, bitmap.height), params[i].x, params[i].y, at, View.LAYOUT_DIRECTION_LTR)
                canvas.save()
                canvas.translate(at.left.toFloat(), at.top.toFloat())
                window.draw(canvas)
                canvas.restore()
            }
            val file = File("target/screens/%02d.png".format(shot++)).apply { parentFile.mkdirs() }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  (picture: $file)")
        } catch (e: Throwable) {
            println("  (no picture: $e)")
        }
    }
}
