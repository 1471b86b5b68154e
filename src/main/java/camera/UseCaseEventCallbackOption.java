/*
 * Declares the CameraX option key for a use-case event callback, identified by its id string and
 * the F0_2 type.
 */
package camera;

import A.F0_2;

import androidx.camera.core.impl.V_2;
import androidx.camera.core.impl.c_2;

public interface UseCaseEventCallbackOption extends V_2 {
    c_2 useCaseEventCallbackOption = new c_2("camerax.core.useCaseEventCallback", F0_2.class, (Object) null);
}
