package androidx.camera.lifecycle

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

/**
 * App failure listener that R8 placed under this library package: SmsRetrieverStarter's retriever
 * did not start, so the code has to be typed in by hand.
 */
class c_2(private val context: Context) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.w("SmsRetriever", "SMS retriever failed to start for ${context.packageName}", e)
    }
}
