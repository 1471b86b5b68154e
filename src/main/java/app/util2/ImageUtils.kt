/*
 * Converts a secure-flag policy into a yes/no value, and repacks a three-plane camera frame into
 * one NV21 byte array. The conversion first copies the luma row by row, skipping any row-stride
 * padding. It then writes the chroma as V/U pairs, using each plane's row and pixel strides from
 * the underlying Image.Plane.
 */
package app.util2

import android.media.Image
import androidx.compose.ui.window.SecureFlagPolicy
import app.core.CameraImage
import java.nio.ByteBuffer

object ImageUtils {

    /**
     * Whether the secure flag applies under [policy], given the value inherited from the parent.
     */
    fun resolveSecure(policy: SecureFlagPolicy, inherited: Boolean): Boolean = when (policy) {
        SecureFlagPolicy.SecureOn -> true
        SecureFlagPolicy.SecureOff -> false
        SecureFlagPolicy.Inherit -> inherited
    }

    /**
     * Copies the Y plane and the interleaved V/U samples of a three-plane YUV image into one NV21 array.
     */
    fun CameraImage.toNv21(): ByteArray {
        val yPlane = this.planes()[0]
        val uPlane = this.planes()[1]
        val vPlane = this.planes()[2]
        // Each plane must wrap an android Image.Plane; any other wrapped type throws
        // ClassCastException here.
        val yBuffer: ByteBuffer = (yPlane.plane as Image.Plane).buffer
        val uBuffer: ByteBuffer = (uPlane.plane as Image.Plane).buffer
        val vBuffer: ByteBuffer = (vPlane.plane as Image.Plane).buffer
        // Rewinding makes the reads start at index 0 even if the buffers were read before.
        yBuffer.rewind()
        uBuffer.rewind()
        vBuffer.rewind()
        val ySize: Int = yBuffer.remaining()

        var position = 0
        // Luma bytes plus half of width*height for chroma; e.g. 640x480 with no padding gives
        // 307200 + 153600 = 460800.
        val nv21 = ByteArray(ySize + this.height() * this.width() / 2)
        for (i in 0 until this.height()) {
            yBuffer[nv21, position, this.width()]
            position += this.width()
            // Moves past the row padding, e.g. width 640 and rowStride 704 moves from 640 to 704.
            // Capping at ySize keeps the last row, which may have no padding, from moving past the
            // limit.
            yBuffer.position(
                Math.min(
                    ySize,
                    yBuffer.position() - this.width() + (yPlane.plane as Image.Plane).rowStride
                )
            )
        }
        // Integer halves, so an odd width or height drops the last chroma column or row.
        val chromaHeight = this.height() / 2
        val chromaWidth = this.width() / 2
        val vRowStride = (vPlane.plane as Image.Plane).rowStride
        val uRowStride = (uPlane.plane as Image.Plane).rowStride
        val vPixelStride = (vPlane.plane as Image.Plane).pixelStride
        val uPixelStride = (uPlane.plane as Image.Plane).pixelStride

        val vRow = ByteArray(vRowStride)
        val uRow = ByteArray(uRowStride)
        for (i in 0 until chromaHeight) {
            // The last chroma row is often shorter than the row stride, so each read takes at most
            // what remains.
            vBuffer[vRow, 0, Math.min(vRowStride, vBuffer.remaining())]
            uBuffer[uRow, 0, Math.min(uRowStride, uBuffer.remaining())]
            var vPos = 0
            var uPos = 0
            for (j in 0 until chromaWidth) {
                // V comes before U in each pair. A pixel stride of 2 takes every other byte of an
                // interleaved row, and a stride of 1 reads a planar row.
                nv21[position++] = vRow[vPos]
                vPos += vPixelStride
                nv21[position++] = uRow[uPos]
                uPos += uPixelStride
            }
        }
        return nv21
    }
}
