package camera;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import B1.a_2;

public final class SurfaceReleaser implements a_2 {
    public final Surface surface;
    public final SurfaceTexture surfaceTexture;

    public SurfaceReleaser(Surface surface, SurfaceTexture surfaceTexture) {
        this.surface = surface;
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public final void accept(Object obj) {
        // Releases the Surface before its SurfaceTexture; the argument is ignored.
        this.surface.release();
        this.surfaceTexture.release();
    }
}
