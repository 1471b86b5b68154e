package digital.purs.androidpurs

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.io.File

/**
 * The app's start command (see README): starts the local back end, launches MainActivity the
 * way Android does (optionally opened by the link in -Dapp.link), prints the screen, then runs
 * the steps from -Dapp.steps (a file, or steps separated by ';'), printing the screen after each:
 *   tap TEXT | type LABEL=VALUE | back | wait TEXT | sleep MILLIS
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun run() {
        ShadowLog.stream = System.out
        val screen = AppScreen.launch(System.getProperty("app.link")?.ifBlank { null })
        println("[backend] ${AppScreen.backend.url}")
        show("start", screen)
        val steps = System.getProperty("app.steps")?.let { arg ->
            val file = File(arg)
            if (file.isFile) file.readLines() else arg.split(';')
        } ?: emptyList()
        for (raw in steps.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            val verb = raw.substringBefore(' ')
            val rest = raw.substringAfter(' ', "")
            try {
                when (verb) {
                    "tap" -> screen.tap(rest)
                    "type" -> screen.type(rest.substringBefore('='), rest.substringAfter('='))
                    "back" -> screen.back()
                    "wait" -> screen.waitFor(rest)
                    "sleep" -> Thread.sleep(rest.toLong())
                    else -> println("unknown step: $raw")
                }
            } catch (e: Exception) {
                println("step failed: $raw: ${e.message}")
            }
            screen.settle()
            show(raw, screen)
        }
    }

    private fun show(step: String, screen: AppScreen) {
        println("==== screen after: $step")
        screen.texts().forEach { println("  $it") }
    }
}
