// Stand-in for ML Kit's vision-common (served, but its detectors run native code that can't load on
// this host): the image handed to a detector. Only the members the app calls.
package com.google.mlkit.vision.common

import android.graphics.Bitmap

class InputImage private constructor(val bitmap: Bitmap, val rotationDegrees: Int) {
    val width get() = bitmap.width
    val height get() = bitmap.height

    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int) = InputImage(bitmap, rotationDegrees)
    }
}
