// Stand-in for ML Kit's barcode-scanning (served, but it decodes in native code that can't load on
// this host): one barcode found in an image. Only the members the app calls.
package com.google.mlkit.vision.barcode.common

class Barcode(val rawValue: String?, val format: Int) {
    val displayValue: String? get() = rawValue

    companion object {
        const val FORMAT_QR_CODE = 256
    }
}
