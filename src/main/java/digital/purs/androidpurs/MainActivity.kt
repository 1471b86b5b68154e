/*
 * Sets up the app's single activity. It maps the configured environment to a Rollbar environment
 * label and, when reporting is enabled, builds a Rollbar notifier once per process and hands it to
 * CrashLogger. It then saves the current EULA state on a background coroutine, sets the Compose
 * content, and switches to dark status-bar icons on newer API levels. The Rollbar setup reads the
 * access token from application meta-data and the version from the package. Its items go through a
 * disk queue that a buffered sender flushes, and it installs a default uncaught-exception handler
 * that chains to the previous one.
 */
package digital.purs.androidpurs

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

import androidx.core.view.WindowCompat

import com.rollbar.android.Rollbar
import com.rollbar.android.provider.ClientProvider
import com.rollbar.android.provider.NotifierProvider
import com.rollbar.notifier.config.ConfigBuilder
import com.rollbar.notifier.sender.BufferedSender
import com.rollbar.notifier.sender.SyncSender
import com.rollbar.notifier.sender.json.JsonSerializerImpl
import com.rollbar.notifier.sender.queue.DiskQueue
import com.rollbar.notifier.uncaughtexception.RollbarUncaughtExceptionHandler
import com.rollbar.notifier.util.ObjectsUtils

import config.AppConfig
import config.Environment

import app.eula2.EulaManager

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope

import ui.AppContent

import app.util2.CrashLogger

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This label is used only as the Rollbar environment name, passed to
        // configBuilder.environment below.
        val baseUrl =
            when(AppConfig.environment) {
                Environment.TESTING -> "test"
                Environment.FED -> "fed"
                Environment.PROD -> "production"
            }

        // Rollbar error reporting is set up once per process
        if (AppConfig.rollbarEnabled.value) {
            // Rollbar.notifier is assigned only at the end of this block, so a recreated activity skips
            // setup and reuses the stored value.
            if (Rollbar.notifier == null) {
                // The Android-side wrapper: its rollbar field receives the core notifier, and the
                // wrapper itself is stored in Rollbar.notifier at the end of this block.
                val reporter = Rollbar()
                // If the package lookup fails, the token is null, and that null is still passed to
                // the sender and to the config builder.
                val token = try {
                    val info = applicationContext.packageManager.getApplicationInfo(
                        applicationContext.packageName,
                        PackageManager.GET_META_DATA,
                    )
                    // The token is read from the application's meta-data bundle, which
                    // GET_META_DATA asks the package manager to load.
                    info.metaData.getString("com.rollbar.android.ACCESS_TOKEN")
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
                val packageInfo: PackageInfo? = try {
                    val name = packageName
                    packageManager.getPackageInfo(name, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
                // If the package lookup failed, the client info carries version code 0 and version
                // name "unknown".
                val versionCode = packageInfo?.versionCode ?: 0
                val versionName = if (packageInfo != null) packageInfo.versionName else "unknown"
                val versionInfo =
                    ClientProvider.Builder().also { info ->
                        info.includeLogcat(100)
                        info.versionCode(versionCode)
                        info.versionName(versionName)
                    }
                val payloadConfig = versionInfo.build()
                // Unsent items are kept on disk under cacheDir/rollbar-items until the buffered
                // sender flushes them.
                val queue = DiskQueue.Builder()
                    .queueFolder(File(cacheDir, "rollbar-items"))
                    .build()
                val sender = SyncSender.Builder()
                    .accessToken(token)
                    .build()
                // The queue is drained through the synchronous sender, first after 1000 ms and
                // then every 15000 ms.
                val bufferedSender = BufferedSender.Builder()
                    .queue(queue)
                    .sender(sender)
                    .initialFlushDelay(TimeUnit.SECONDS.toMillis(1))
                    .flushFreq(TimeUnit.SECONDS.toMillis(15))
                    .build()

                val configBuilder = ConfigBuilder.withAccessToken(token)
                configBuilder.client(payloadConfig)
                configBuilder.platform("android")
                configBuilder.framework("android")
                configBuilder.notifier(NotifierProvider(this))
                configBuilder.environment(baseUrl)
                configBuilder.sender(bufferedSender)
                // With this set to false, config.handleUncaughtErrors() returns false, so the
                // per-thread handler block below is skipped. The process-wide default handler is
                // installed further down instead.
                configBuilder.handleUncaughtErrors(false)
                // build() fills the fields still null (language "java", the default endpoint and
                // sender, the timestamp), so values assigned above take precedence.
                val config = configBuilder.build()
                // If build() ended up with a different sender, the buffered one is closed because
                // the config does not use it.
                if (config.sender() !== bufferedSender) {
                    ObjectsUtils.close(bufferedSender)
                }

                val notifier = com.rollbar.notifier.Rollbar(config)
                if (config.handleUncaughtErrors()) {
                    val thread = Thread.currentThread()
                    ObjectsUtils.requireNonNull(thread, "thread")
                    val currentExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
                    thread.uncaughtExceptionHandler = RollbarUncaughtExceptionHandler(notifier, currentExceptionHandler)
                }
                // A null list from config.appPackages() is treated as empty. Each entry is added
                // to the shared Rollbar.ignoredExceptions set.
                val ignoredExceptions = config.appPackages() ?: emptyList<String>()
                for (exceptionClassName in ignoredExceptions) {
                    Rollbar.ignoredExceptions.add(exceptionClassName)
                }
                reporter.rollbar = notifier
                // The handler being replaced is captured first, so the Rollbar handler wraps it
                // and can pass exceptions on to it.
                val currentExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
                val thread = Thread.currentThread()
                Thread.setDefaultUncaughtExceptionHandler(
                    RollbarUncaughtExceptionHandler(
                        reporter.rollbar,
                        currentExceptionHandler,
                    ),
                )
                // This assignment comes last, so the null check above treats setup as done only
                // after every step has run.
                Rollbar.notifier = reporter
            }
            // This runs on every creation, including recreations that skipped setup, so
            // CrashLogger always gets the stored reporter.
            CrashLogger.reporter = Rollbar.notifier
        }

        val eulaState = EulaManager.eulaState
        // The EULA state value is saved on the IO dispatcher in a fresh MainScope, which is not
        // cancelled with the activity.
        MainScope().launch(Dispatchers.IO) {
            EulaManager.saveEula(EulaManager.eulaState.value)
        }

        setContent {
            // The composable tree receives the activity itself.
            AppContent(this@MainActivity)
        }

        // Window insets controller for the current API level
        if (Build.VERSION.SDK_INT > 30) {
            val window_ = window
            window.decorView
            with (
                if (Build.VERSION.SDK_INT >= 30) {
                    WindowCompat.getInsetsController(window_, window_.decorView)
                } else {
                    WindowCompat.getInsetsController(window_, window_.decorView)
                }
            ) {
                // Dark status-bar icons over the white status bar that the content sets.
                isAppearanceLightStatusBars = true
            }
        }
    }
    /**
     * When the new intent carries a data URI, this activity finishes and starts again with that
     * intent. Intents without data are ignored.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent?.data != null) {
            finish()
            startActivity(intent)
        }
    }
}
