/*
 * Declares the CameraX config option key for an I/O Executor, identified by its id string and the
 * Executor type.
 */
package camera;

import androidx.camera.core.impl.V_2;
import androidx.camera.core.impl.c_2;

import java.util.concurrent.Executor;

public interface IoExecutorOption extends V_2 {
    c_2 ioExecutorOption = new c_2("camerax.core.io.ioExecutor", Executor.class, (Object) null);
}
