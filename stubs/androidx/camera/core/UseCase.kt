// Stand-in for CameraX (androidx.camera:camera-core, not served by the registries): the use cases the
// scan screen binds (Preview, ImageAnalysis), the camera selector and the image a frame arrives in.
// Only the members the app calls; frames come from the stand-in ProcessCameraProvider.
package androidx.camera.core

import android.graphics.Bitmap
import androidx.camera.core.impl.ImageAnalysisConfig
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.OptionsBundle
import java.util.concurrent.Executor

/** A camera use case; it is ACTIVE once it wants frames. */
open class UseCase {
    enum class State { ACTIVE, INACTIVE }

    @JvmField var state: State = State.INACTIVE

    fun notifyActive() {
        state = State.ACTIVE
    }
}

/** Picks the camera by its filters (the lens it faces). */
class CameraSelector {
    @JvmField var cameraFilterSet: LinkedHashSet<Any?> = LinkedHashSet()
}

/** What a bound camera gives back. */
interface Camera

/** The camera's live picture, drawn by the surface provider it is given. */
class Preview : UseCase() {
    var surfaceProvider: SurfaceProvider? = null
        private set

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
    }

    /** A request to show one frame. */
    class SurfaceRequest(val frame: Bitmap)

    fun interface SurfaceProvider {
        fun onSurfaceRequested(request: SurfaceRequest)
    }

    class Builder {
        fun build() = Preview()
    }
}

/** One camera frame; the analyzer closes it to ask for the next one. */
interface ImageProxy : AutoCloseable {
    val imageInfo: ImageInfo
    fun toBitmap(): Bitmap
    override fun close()
}

interface ImageInfo {
    val rotationDegrees: Int
}

/** Holds the analyzer that frames go to and the executor it runs on. */
class ImageAnalysisAbstractAnalyzer {
    @JvmField val analyzerLock = Any()
    @JvmField var subscribedAnalyzer: ImageAnalysis.Analyzer? = null
    @JvmField var userExecutor: Executor? = null

    /** Hands [image] to the analyzer on its executor; with none set the frame is closed unread. */
    fun analyze(image: ImageProxy) {
        val analyzer: ImageAnalysis.Analyzer?
        val executor: Executor?
        synchronized(analyzerLock) {
            analyzer = subscribedAnalyzer
            executor = userExecutor
        }
        if (analyzer == null || executor == null) image.close() else executor.execute { analyzer.analyze(image) }
    }
}

/** Hands camera frames to an analyzer (the scan screen's barcode reader). */
class ImageAnalysis(val config: ImageAnalysisConfig) : UseCase() {
    @JvmField val analysisLock = Any()
    @JvmField val imageAnalysisAbstractAnalyzer = ImageAnalysisAbstractAnalyzer()
    @JvmField var subscribedAnalyzer: Analyzer? = null

    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    class Builder {
        @JvmField val mutableConfig: MutableOptionsBundle = MutableOptionsBundle.create()
    }

    companion object {
        @JvmField val DEFAULT_CONFIG = ImageAnalysisConfig(OptionsBundle.from(MutableOptionsBundle.create()))
    }
}
