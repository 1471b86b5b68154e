package v3

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage

/**
 * The camera scan's barcode analyzer (R8 placed it under this name): reads each frame with ML Kit's
 * barcode scanner and hands every code's text to [onCode] (ScreenEffectLambda variant 9, which opens
 * the app's links). The frame is closed once the scanner is done with it, so the next one comes.
 */
class L0_2(private val onCode: (Any?) -> Any?) : ImageAnalysis.Analyzer {
    private val scanner = BarcodeScanning.getClient()

    override fun analyze(image: ImageProxy) {
        val input = InputImage.fromBitmap(image.toBitmap(), image.imageInfo.rotationDegrees)
        scanner.process(input)
            .addOnSuccessListener { barcodes ->
                for (barcode in barcodes) {
                    val value = barcode.rawValue
                    if (value != null) onCode(value)
                }
            }
            .addOnCompleteListener { image.close() }
    }
}
