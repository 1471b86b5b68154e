/*
 * Adapts an Android ImageReader to ImageReaderProxy. Every reader call holds lock, and delegate
 * holds the reader. The same three fields also serve two other roles. In one, delegate is a list
 * of decoded path segments and the flag records a trailing slash. In the other, delegate is an
 * ArrayDeque of QueuedTask that enqueue fills and drainQueue empties, and the flag marks a drain
 * in progress. Each method casts the fields to the type its role needs, so a wrapper must be used
 * only in the role its constructor set up.
 */
package app.core

import android.media.Image
import android.media.ImageReader
import android.view.Surface
import androidx.camera.core.impl.ImageReaderProxy
import app.cards.ui.toListBiMap
import app.discover.guides.CollectionJoiner
import app.discover.guides.ListUtils
import app.os.CallbackHandlers
import app.pointer.PointerEntry
import app.pointer.PointerIds
import app.tasks.QueuedTask
import app.tasks.TaskTarget
import app.url.DecodedSelector
import app.url.EncodedSelector
import app.url.SegmentPath
import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * The wrapper for the [ImageReader] class.
 *
 * Depending on the constructor, the same fields instead back a list of path segments
 * or a queue of pending tasks.
 */
class ImageReaderWrapper : ImageReaderProxy {

    /**
     * This is the monitor for the reader and queue methods. isSetForKey reads it as a TaggedHolder
     * instead, and kind 4 stores the second toListBiMap result here.
     */
    @JvmField
    var lock: Any? = null

    /**
     * Depending on the constructor or on enqueue, this holds an ImageReader, an ArrayList of
     * segments, or an ArrayDeque of tasks. A cast to the wrong one throws ClassCastException.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * For a reader, this is true after construction or clearing the listener and false once a
     * listener is set. For the queue, it is true while a drain loop runs. For segments, it is true
     * when the parsed path ended with '/'.
     */
    @JvmField
    var isListenerDrainActive = false

    /**
     * Kind 4 builds the segment list, and the first toListBiMap result is discarded. Any other
     * kind only creates a lock and leaves delegate null, so enqueue creates the deque on first
     * use.
     */
    constructor(kind: Int) {
        when (kind) {
            4 -> {
                val segments = ArrayList<Any?>()
                this.delegate = segments
                val encoding = ListUtils.instance
                segments.toListBiMap(DecodedSelector, encoding::encodableFromDecoded)
                this.lock = segments.toListBiMap(EncodedSelector, encoding::encodableFromEncoded)
                this.isListenerDrainActive = false
            }
            else -> this.lock = Any()
        }
    }

    constructor(r: ImageReader) : super() {
        this.lock = Any()
        this.isListenerDrainActive = true
        this.delegate = r
    }

    /**
     * This leaves lock null, so every method that synchronizes on lock!! throws
     * NullPointerException.
     */
    constructor()

    override fun getHeight(): Int {
        var v: Int
        synchronized(this.lock!!) {
            v = (this.delegate as ImageReader).height
            return v
        }
    }

    override fun getWidth(): Int {
        var v: Int
        synchronized(this.lock!!) {
            v = (this.delegate as ImageReader).width
            return v
        }
    }

    override fun getSurface(): Surface? {
        var surface: Surface
        synchronized(this.lock!!) {
            surface = (this.delegate as ImageReader).surface
            return surface
        }
    }

    override fun close() {
        synchronized(this.lock!!) {
            (this.delegate as ImageReader).close()
        }
    }

    /**
     * Only a RuntimeException with exactly this message becomes null, and any other is rethrown. A
     * null image from the reader also yields null, and a non-null image is wrapped while the lock
     * is still held.
     */
    override fun acquireLatestImage(): CameraImage? {
        synchronized(this.lock!!) {
            val image: Image? = try {
                (this.delegate as ImageReader).acquireLatestImage()
            } catch (e: RuntimeException) {
                if ("ImageReaderContext is not initialized" != e.message) {
                    throw e
                } else {
                    null
                }
            }
            if (image != null) {
                return ImageProxyAdapter(image)
            }
        }
        return null
    }

    /**
     * This follows the same rules as acquireLatestImage, for the next queued image instead of the
     * latest.
     */
    override fun acquireNextImage(): CameraImage? {
        synchronized(this.lock!!) {
            val image: Image? = try {
                (this.delegate as ImageReader).acquireNextImage()
            } catch (e: RuntimeException) {
                if ("ImageReaderContext is not initialized" != e.message) {
                    throw e
                } else {
                    null
                }
            }
            if (image != null) {
                return ImageProxyAdapter(image)
            }
        }
        return null
    }

    override fun getImageFormat(): Int {
        var it: Int
        synchronized(this.lock!!) {
            it = (this.delegate as ImageReader).imageFormat
            return it
        }
    }

    override fun getMaxImages(): Int {
        var it: Int
        synchronized(this.lock!!) {
            it = (this.delegate as ImageReader).maxImages
            return it
        }
    }

    override fun clearOnImageAvailableListener() {
        synchronized(this.lock!!) {
            this.isListenerDrainActive = true
            (this.delegate as ImageReader).setOnImageAvailableListener(null, null)
        }
    }

    /**
     * Reader callbacks arrive on the handler from CallbackHandlers.main(). The forwarder gets this
     * wrapper, the executor and the listener.
     */
    override fun setOnImageAvailableListener(
        onImageAvailableListener: ImageReaderProxy.OnImageAvailableListener,
        executor: Executor
    ) {
        synchronized(this.lock!!) {
            this.isListenerDrainActive = false
            val mImageReaderListener = ImageAvailableForwarder(this, executor, onImageAvailableListener)
            (this.delegate as ImageReader).setOnImageAvailableListener(mImageReaderListener, CallbackHandlers.main())
        }
    }

    /**
     * The first locked block claims the drain. If there is no deque or a drain is already running,
     * it returns, so only one caller loops at a time. The flag is cleared in the same lock hold
     * that finds the queue empty, so a task enqueued afterwards waits for the next drainQueue
     * call.
     */
    fun drainQueue(handler: TaskTarget) {
        synchronized(this.lock!!) {
            if ((this.delegate as ArrayDeque<*>?) == null || this.isListenerDrainActive) {
                return
            } else {
                this.isListenerDrainActive = true
            }
        }
        while (true) {
            val next: QueuedTask?
            synchronized(this.lock!!) {
                next = (this.delegate as ArrayDeque<*>).poll() as QueuedTask?
                if (next == null) {
                    this.isListenerDrainActive = false
                    return
                }
            }
            // The task runs outside the lock, so enqueue can add work while it runs.
            next!!.runOn(handler)
        }
    }

    /**
     * This only adds the task and does not start a drain.
     */
    fun enqueue(e: QueuedTask) {
        synchronized(this.lock!!) {
            if ((this.delegate as ArrayDeque<*>?) == null) {
                this.delegate = ArrayDeque<QueuedTask>()
            }
            @Suppress("UNCHECKED_CAST")
            (this.delegate as ArrayDeque<QueuedTask>).add(e)
        }
    }

    /**
     * This scans linearly without taking the lock. The first entry whose id matches decides the
     * result, and no match gives false.
     */
    fun isSetForKey(key: Long): Boolean {
        val lst = (this.lock as TaggedHolder).items as ArrayList<*>
        var matched: PointerEntry? = null
        for (i in lst) {
            if (PointerIds.equal((i as PointerEntry).id, key)) {
                matched = i
                break
            }
        }
        return matched?.isSet ?: false
    }

    /**
     * The result pairs a snapshot of the segments with the trailing-slash flag.
     */
    fun buildResult(): SegmentPath =
        SegmentPath(CollectionJoiner.snapshot(this.delegate as ArrayList<*>), this.isListenerDrainActive)

    fun parseEncoded(encoded: String) = parseSegments(encoded, ListUtils.instance::encodableFromEncoded)

    /**
     * "/" and "" are matched before trimming and leave the list empty, with the flag true and
     * false respectively. "/a/b/" trims to "a/b/", sets the flag, and decodes "a" and "b". "a//b"
     * decodes "a", "" and "b", because split keeps empty parts.
     */
    fun parseSegments(input: String, decode: Function1<String, Any?>) {
        @Suppress("UNCHECKED_CAST")
        val list = this.delegate as ArrayList<Any?>
        // The list is cleared first, so each parse replaces the earlier segments instead of adding
        // to them.
        list.clear()
        when (input) {
            "/" -> this.isListenerDrainActive = true
            "" -> this.isListenerDrainActive = false
            else -> {
                val trimmed = input.removePrefix("/")
                this.isListenerDrainActive = trimmed.endsWith('/')
                val cleaned = if (this.isListenerDrainActive) trimmed.removeSuffix("/") else trimmed
                for (part in cleaned.split('/')) {
                    list.add(decode(part))
                }
            }
        }
    }
}
