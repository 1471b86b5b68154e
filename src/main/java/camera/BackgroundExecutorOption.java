/*
 * Declares the CameraX config option key for a background Executor, identified by its id string
 * and the Executor type.
 */
package camera;

import androidx.camera.core.impl.V_2;
import androidx.camera.core.impl.c_2;

import java.util.concurrent.Executor;

public interface BackgroundExecutorOption extends V_2 {
    c_2 backgroundExecutorOption = new c_2("camerax.core.thread.backgroundExecutor", Executor.class, (Object) null);
}
