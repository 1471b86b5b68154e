/*
 * Declares two CameraX option keys, each with its own id string: one for a String target name and
 * one for a Class target type.
 */
package camera;

import androidx.camera.core.impl.V_2;
import androidx.camera.core.impl.c_2;

public interface TargetOption extends V_2 {
    public static final c_2 targetName = new c_2("camerax.core.target.name", String.class, (Object) null);
    public static final c_2 targetClass = new c_2("camerax.core.target.class", Class.class, (Object) null);
}
