/*
 * Given a Context, builds a PreviewView with a CameraX Preview and an ImageAnalysis use case, and
 * binds both to a lifecycle. Every caseIndex runs the same body. The five fields are used by
 * position: first is a future that yields a ProcessCameraProvider, second is the LifecycleOwner,
 * and third through fifth are handed to the ScreenEffectLambda that becomes the analyzer. The
 * analyzer's callbacks run on the main executor. The PreviewView is returned whether or not
 * binding succeeds.
 */
package app.ui

import androidx.camera.core.UseCase.State
import androidx.camera.core.Preview
import app.compose.lambdas.ScreenEffectLambda
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import android.app.Activity
import android.content.Context
import app.permission.PermissionViewModel
import android.util.Size
import com.rollbar.api.payload.data.Level
import com.rollbar.android.Rollbar
import com.rollbar.notifier.wrapper.RollbarThrowableWrapper
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import v3.L0_2

// One class for several lambdas; caseIndex picks the body.
class MultiCaseLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val caseIndex: Int,
) : Lambda<Any>(1), (Any) -> Any {

    override fun invoke(obj: Any): Any {
        return when (caseIndex) {
            else -> {
                // obj must be a Context; any other type fails the cast with ClassCastException
                // before anything is built.
                val context = obj as Context
                val previewView = PreviewView(context)
                val preview = Preview.Builder().build()
                // The selector matches cameras through the filter set built here, which holds a
                // single LensFacingCameraFilter.
                val cameraFilters = LinkedHashSet<Any?>()
                val lensFacingFilter = androidx.camera.core.impl.LensFacingCameraFilter()
                lensFacingFilter.lensFacing = 1
                cameraFilters.add(lensFacingFilter)
                val cameraSelector = CameraSelector()
                cameraSelector.cameraFilterSet = cameraFilters
                // Preview frames are drawn onto the surface that previewView supplies.
                preview.setSurfaceProvider(previewView.getSurfaceProvider())
                val analysisBuilder = ImageAnalysis.Builder()
                // The target resolution is taken from previewView's width and height at the moment
                // this runs.
                val width = previewView.width
                val height = previewView.height
                val size = Size(width, height)
                val resolutionOption = androidx.camera.core.impl.ImageOutputConfig.OPTION_TARGET_RESOLUTION
                (analysisBuilder.mutableConfig as androidx.camera.core.impl.MutableOptionsBundle).insertOption(resolutionOption, size)
                val backpressureOption = androidx.camera.core.impl.ImageAnalysisConfig.OPTION_BACKPRESSURE_STRATEGY
                (analysisBuilder.mutableConfig as androidx.camera.core.impl.MutableOptionsBundle).insertOption(backpressureOption, 0)
                val aspectRatioOption = androidx.camera.core.impl.ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO
                val options: androidx.camera.core.impl.OptionsBundle = analysisBuilder.mutableConfig as androidx.camera.core.impl.MutableOptionsBundle
                // When retrieveOption throws, these stay null, so an option that was never set and
                // an absent option are handled alike.
                var resolution: Any? = null
                var aspectRatio: Any? = null
                // An option that was never set reads as absent.
                try {
                    aspectRatio = options.retrieveOption(aspectRatioOption)
                } catch (e1: IllegalArgumentException) {
                }
                // A config may not carry both a target resolution and a target aspect ratio. The
                // resolution was inserted above, so any aspect ratio already in the builder's
                // options leads to this throw.
                if (aspectRatio != null) {
                    try {
                        resolution = options.retrieveOption(androidx.camera.core.impl.ImageOutputConfig.OPTION_TARGET_RESOLUTION)
                    } catch (e1: IllegalArgumentException) {
                    }
                    if (resolution != null) {
                        throw IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.")
                    }
                }
                ImageAnalysis.DEFAULT_CONFIG
                // The builder's options become the ImageAnalysisConfig that constructs the use
                // case.
                val config = androidx.camera.core.impl.OptionsBundle.from(analysisBuilder.mutableConfig as androidx.camera.core.impl.MutableOptionsBundle)
                val analysisConfig = androidx.camera.core.impl.ImageAnalysisConfig(config)
                val imageAnalysis = ImageAnalysis(analysisConfig)
                // The analyzer is given the context's main executor, so its callbacks run on the
                // main thread.
                val executor = ContextCompat.getMainExecutor(context)
                val analyzerCallback = ScreenEffectLambda(third as Ref.ObjectRef<*>, fourth as PermissionViewModel, fifth as Activity, context, 9)
                val analyzer = L0_2(analyzerCallback)
                // The analysis lock is taken before the analyzer lock; code holding both must keep this
                // order.
                synchronized(imageAnalysis.analysisLock) {
                    // The holder's own lock guards subscribedAnalyzer and userExecutor, so both
                    // are set as one step.
                    val analyzerHolder = imageAnalysis.imageAnalysisAbstractAnalyzer
                    val wrappedAnalyzer = ImageAnalysis.Analyzer(analyzer::analyze)
                    synchronized(analyzerHolder.analyzerLock) {
                        analyzerHolder.subscribedAnalyzer = wrappedAnalyzer
                        analyzerHolder.userExecutor = executor
                    }
                    // Only the first analyzer sets the state to ACTIVE and calls notifyActive(); later
                    // ones just replace subscribedAnalyzer.
                    if (imageAnalysis.subscribedAnalyzer == null) {
                        imageAnalysis.state = State.ACTIVE
                        imageAnalysis.notifyActive()
                    }
                    // This assignment comes after the null check, so only the first call sees a
                    // null analyzer.
                    imageAnalysis.subscribedAnalyzer = analyzer
                }
                // get() blocks until the provider future completes. A failure from get() or from
                // bindToLifecycle is caught below.
                try {
                    ((first as ListenableFuture<*>).get() as androidx.camera.lifecycle.ProcessCameraProvider)
                        .bindToLifecycle(second as LifecycleOwner, cameraSelector, preview, imageAnalysis)
                } catch (e1: Exception) {
                    // The error is sent to Rollbar as a warning and its stack trace is printed. It
                    // is not rethrown, so the preview view is still returned.
                    val error: Throwable = e1
                    val rollbar = Rollbar.notifier
                    // Reporting runs only when Rollbar.notifier is set; an error while reporting is logged
                    // and not rethrown.
                    if (rollbar != null) {
                        val level = Level.WARNING
                        val notifier = rollbar.rollbar
                        val wrapper = RollbarThrowableWrapper(error)
                        try {
                            notifier?.log(wrapper, null, "someone tried to use device with no front facing camera most likely", level,
                                false)
                        } catch (e3: Exception) {
                            org.slf4j.LoggerFactory.getLogger(com.rollbar.notifier.Rollbar::class.java).error("Error while processing payload to send to Rollbar: {}", e3)
                        }
                    }
                    error.printStackTrace()
                }
                previewView
            }
        }
    }
}
