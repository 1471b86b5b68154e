package digital.purs.androidpurs

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

import C1.v0_2
import C1.w0_2

import com.rollbar.notifier.sender.BufferedSender
import com.rollbar.notifier.sender.SyncSender
import com.rollbar.notifier.sender.json.JsonSerializerImpl
import com.rollbar.notifier.sender.queue.DiskQueue

import config.AppConfig
import config.Environment

import app.eula2.EulaManager

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

import p9.B_2
import p9.J_2

import ui.AppContent

import app.util2.CrashLogger

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val baseUrl =
            when(AppConfig.environment) {
                Environment.TESTING -> "test"
                Environment.FED -> "fed"
                Environment.PROD -> "production"
            }

        // Rollbar error reporting is set up once per process
        if (AppConfig.rollbarEnabled.value) {
            // U7.a_2.b is assigned only at the end of this block, so a recreated activity skips
            // setup and reuses the stored value.
            if (U7.a_2.b == null) {
                val reporter = U7.a_2()
                // If the package lookup fails, the token is null, and that null is still passed to
                // the sender and to Z7.b_2.
                val token = try {
                    val info = applicationContext.packageManager.getApplicationInfo(
                        applicationContext.packageName,
                        PackageManager.GET_META_DATA,
                    )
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
                // When package info can't be read, the version falls back to code 0 and name
                // "unknown".
                val versionCode = packageInfo?.versionCode ?: 0
                val versionName = if (packageInfo != null) packageInfo.versionName else "unknown"
                val versionInfo =
                    E4.e_2().also { info ->
                        info.c = 100
                        info.a = versionCode
                        info.b = versionName
                    }
                val payloadConfig = W7.a_2(versionInfo)
                // Items are queued on disk under cacheDir; the buffered sender first flushes 1 s
                // after start, then every 15 s.
                val queue = DiskQueue.Builder()
                    .queueFolder(File(cacheDir, "rollbar-items"))
                    .build()
                val sender = SyncSender.Builder()
                    .accessToken(token)
                    .build()
                val bufferedSender = BufferedSender.Builder()
                    .queue(queue)
                    .sender(sender)
                    .initialFlushDelay(TimeUnit.SECONDS.toMillis(1))
                    .flushFreq(TimeUnit.SECONDS.toMillis(15))
                    .build()

                val configBuilder = Z7.b_2(token)
                configBuilder.g = payloadConfig
                configBuilder.d = "android"
                configBuilder.f = "android"
                configBuilder.h = W7.b_2(this)
                configBuilder.c = baseUrl
                configBuilder.j = bufferedSender
                configBuilder.l = false
                // These defaults only fill fields still null, so values assigned above take
                // precedence.
                if (configBuilder.e == null) {
                    configBuilder.e = "java"
                }
                if (configBuilder.b == null) {
                    configBuilder.b = "https://api.rollbar.com/api/1/item/"
                }
                if (bufferedSender == null) {
                    val syncSenderBuilder = SyncSender.Builder(configBuilder.b)
                        .accessToken(configBuilder.a)
                        .proxy(null)
                    val jsonSerializer: JsonSerializerImpl? = configBuilder.k
                    if (jsonSerializer != null) {
                        syncSenderBuilder.jsonSerializer(jsonSerializer)
                    }
                    configBuilder.j = BufferedSender.Builder()
                        .sender(syncSenderBuilder.build())
                        .build()
                }
                if (configBuilder.i == null) {
                    configBuilder.i = I7.a_2(11)
                }
                val config = Z7.a_2(configBuilder)
                if (config.i !== bufferedSender) {
                    d8.b_2.a(bufferedSender)
                }

                val notifier = Y7.a_2(config, d8.a_2())
                if (config.k) {
                    val thread = Thread.currentThread()
                    d8.b_2.b(thread, "thread")
                    Y7.a_2.e.j(thread, "Handling uncaught errors for thread: {}.")
                    val currentExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
                    thread.uncaughtExceptionHandler = c8.a_2(notifier, currentExceptionHandler)
                }
                val ignoredExceptions = config.j as List<String>
                for (exceptionClassName in ignoredExceptions) {
                    X7.b_2.a.add(exceptionClassName)
                }
                reporter.a = notifier
                // The current default handler is read before it is replaced, so the new handler is
                // built around the previous one.
                val currentExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
                val thread = Thread.currentThread()
                Thread.setDefaultUncaughtExceptionHandler(
                    c8.a_2(
                        reporter.a,
                        currentExceptionHandler,
                    ),
                )
                // Stored last: an exception earlier in setup leaves this null, and a later
                // onCreate runs the setup again.
                U7.a_2.b = reporter
            }
            // Refreshed on every onCreate while Rollbar is enabled, including when setup was
            // skipped.
            CrashLogger.reporter = U7.a_2.b
        }

        val eulaState = EulaManager.eulaState
        // The save runs in a launched coroutine so onCreate doesn't wait on it; it reads
        // eulaState.value when the coroutine runs.
        B_2.d().launch(J_2.b) {
            EulaManager.saveEula(EulaManager.eulaState.value)
        }

        setContent {
            AppContent(this@MainActivity)
        }

        // Window insets controller for the current API level
        if (Build.VERSION.SDK_INT > 30) {
            val window_ = window
            window.decorView
            with (
                if (Build.VERSION.SDK_INT >= 30) {
                    w0_2(window_)
                } else {
                    v0_2(window_)
                }
            ) {
                a()
            }
        }
    }
    override fun onNewIntent(intent: Intent?) {
        intent?.data.toString()
        super.onNewIntent(intent)
        // An intent carrying data finishes this activity and restarts it with that intent, so the
        // data goes through a fresh onCreate; other intents only reach super.
        if (intent?.data != null) {
            finish()
            startActivity(intent)
        }
    }
}
