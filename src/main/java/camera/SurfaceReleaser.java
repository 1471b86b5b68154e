/*
 * Consumer that ignores its argument. On accept it releases the Surface and then the
 * SurfaceTexture it was built with.
 */
package camera;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.core.util.Consumer;

public final class SurfaceReleaser implements Consumer {
    public final Surface surface;
    public final SurfaceTexture surfaceTexture;

    public SurfaceReleaser(Surface surface, SurfaceTexture surfaceTexture) {
        this.surface = surface;
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public final void accept(Object obj) {
        this.surface.release();
        this.surfaceTexture.release();
    }
}
