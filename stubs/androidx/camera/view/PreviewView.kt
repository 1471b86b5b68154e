// Stand-in for CameraX's camera-view (androidx.camera:camera-view, not served by the registries): the
// view that shows the preview; it draws each frame the camera hands its surface provider.
package androidx.camera.view

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.camera.core.Preview

class PreviewView(context: Context) : FrameLayout(context) {
    private val image = ImageView(context).also {
        it.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private val provider = Preview.SurfaceProvider { request -> image.post { image.setImageBitmap(request.frame) } }

    fun getSurfaceProvider(): Preview.SurfaceProvider = provider
}
