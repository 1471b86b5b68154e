// Stand-in for CameraX's camera-lifecycle (androidx.camera:camera-lifecycle, not served by the
// registries) and for the camera itself: this host has no camera, so the one back camera it offers
// films a picture file. The file is named by the system property `app.camera.image` (the start command
// or a test sets it); while the lifecycle owner is started, each frame is read from that file and handed
// to the bound Preview and ImageAnalysis, the next one only after the analyzer closed the last.
package androidx.camera.lifecycle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.core.impl.LensFacingCameraFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class ProcessCameraProvider private constructor() {
    private val bound = mutableListOf<Binding>()

    /** Binds [useCases] to the camera [selector] picks, for as long as [owner] lives. */
    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): Camera {
        val lens = selector.cameraFilterSet.filterIsInstance<LensFacingCameraFilter>()
        // The one camera here faces back (LENS_FACING_BACK 1).
        if (lens.any { it.lensFacing != 1 }) throw IllegalArgumentException("No available camera can be found")
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            throw IllegalArgumentException("Trying to create use case mediator with destroyed lifecycle.")
        }
        val binding = Binding(owner, useCases.toList())
        synchronized(bound) { bound += binding }
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                binding.stopped.set(true)
                synchronized(bound) { bound -= binding }
            }
        })
        binding.start()
        return object : Camera {}
    }

    fun unbindAll() {
        synchronized(bound) {
            bound.forEach { it.stopped.set(true) }
            bound.clear()
        }
    }

    private class Binding(val owner: LifecycleOwner, val useCases: List<UseCase>) {
        val stopped = AtomicBoolean(false)
        private val inFlight = AtomicBoolean(false)

        fun start() {
            val thread = Thread({
                while (!stopped.get()) {
                    try {
                        frame()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    Thread.sleep(FRAME_MILLIS)
                }
            }, "camera-stand-in")
            thread.isDaemon = true
            thread.start()
        }

        private fun frame() {
            if (!owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
            val path = System.getProperty("app.camera.image") ?: return
            val file = File(path)
            if (!file.isFile) return
            val bytes = file.readBytes()
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return
            useCases.filterIsInstance<Preview>().forEach { it.surfaceProvider?.onSurfaceRequested(Preview.SurfaceRequest(bitmap)) }
            for (analysis in useCases.filterIsInstance<ImageAnalysis>()) {
                if (analysis.state != UseCase.State.ACTIVE) continue
                // Keep only the latest: no new frame while the analyzer still holds one.
                if (!inFlight.compareAndSet(false, true)) continue
                analysis.imageAnalysisAbstractAnalyzer.analyze(FrameImage(bitmap) { inFlight.set(false) })
            }
        }
    }

    private class FrameImage(private val bitmap: Bitmap, private val onClose: () -> Unit) : ImageProxy {
        private val closed = AtomicBoolean(false)
        override val imageInfo: ImageInfo = object : ImageInfo {
            override val rotationDegrees = 0
        }

        override fun toBitmap(): Bitmap = bitmap

        override fun close() {
            if (closed.compareAndSet(false, true)) onClose()
        }
    }

    private class Done<T>(private val value: T) : ListenableFuture<T> {
        override fun addListener(listener: Runnable, executor: Executor) = executor.execute(listener)
        override fun cancel(mayInterruptIfRunning: Boolean) = false
        override fun isCancelled() = false
        override fun isDone() = true
        override fun get(): T = value
        override fun get(timeout: Long, unit: TimeUnit): T = value
    }

    companion object {
        private const val FRAME_MILLIS = 200L
        private val instance by lazy { ProcessCameraProvider() }

        /** The process's camera provider, ready at once. */
        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = Done(instance)
    }
}
