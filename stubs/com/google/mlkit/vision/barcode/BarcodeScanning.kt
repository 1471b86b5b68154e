// Stand-in for ML Kit's barcode-scanning (served, but it decodes in native code that can't load on
// this host): the scanner's client. Decoding is handed to ZXing (com.google.zxing:core), so a real QR
// image is really read; results come back through a real play-services Task, on the main thread.
package com.google.mlkit.vision.barcode

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.io.Closeable
import java.util.concurrent.Executors

interface BarcodeScanner : Closeable {
    /** Finds the barcodes in [image]; an image without one gives an empty list. */
    fun process(image: InputImage): Task<List<Barcode>>
}

object BarcodeScanning {
    private val worker = Executors.newSingleThreadExecutor { r -> Thread(r, "barcode-stand-in").also { it.isDaemon = true } }

    @JvmStatic
    fun getClient(): BarcodeScanner = object : BarcodeScanner {
        override fun process(image: InputImage): Task<List<Barcode>> {
            val source = TaskCompletionSource<List<Barcode>>()
            worker.execute {
                try {
                    source.setResult(decode(image))
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            return source.task
        }

        override fun close() {}
    }

    private fun decode(image: InputImage): List<Barcode> {
        val bitmap = image.bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val binary = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        return try {
            val result = QRCodeReader().decode(binary, mapOf(DecodeHintType.TRY_HARDER to true))
            Log.i("BarcodeScanning", "QR code read: ${result.text}")
            listOf(Barcode(result.text, Barcode.FORMAT_QR_CODE))
        } catch (e: NotFoundException) {
            emptyList()
        } catch (e: com.google.zxing.ReaderException) {
            emptyList()
        }
    }
}
