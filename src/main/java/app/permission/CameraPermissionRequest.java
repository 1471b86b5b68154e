/*
 * Decides how to get camera access when launched as a coroutine. It records that access is already
 * held, or flags that a rationale should be shown, or starts the system permission prompt through
 * the launcher. The first two outcomes go back to the UI through Compose state. invoke copies the
 * captured values into a fresh instance via create and runs the body at once, without suspending.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.activity.result.ActivityResultLauncher;
import kotlin.ResultKt;
import androidx.compose.runtime.MutableState;

public final class CameraPermissionRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    /**
     * Set to true only when the permission is already held; this code never sets it to false.
     */
    public final MutableState cameraGranted;
    public final Activity activity;
    /**
     * Set to true when Android reports that a rationale is due, and in that case no prompt is
     * launched.
     */
    public final MutableState rationaleShown;
    public final ActivityResultLauncher launcher;

    public CameraPermissionRequest(Context context, MutableState cameraGranted, Activity activity,
            MutableState rationaleShown, ActivityResultLauncher launcher, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.cameraGranted = cameraGranted;
        this.activity = activity;
        this.rationaleShown = rationaleShown;
        this.launcher = launcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A result of 0 is PackageManager.PERMISSION_GRANTED, so an existing grant skips both the
        // rationale check and the prompt.
        if (ContextCompat.checkSelfPermission(this.context, "android.permission.CAMERA") == 0) {
            this.cameraGranted.setValue(Boolean.TRUE);
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this.activity, "android.permission.CAMERA")) {
            this.rationaleShown.setValue(Boolean.TRUE);
        } else {
            // Reached only when access is missing and no rationale is due, for example on a first
            // request or after the user has blocked further prompts.
            this.launcher.launch("android.permission.CAMERA");
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CameraPermissionRequest(this.context, this.cameraGranted, this.activity, this.rationaleShown, this.launcher, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CameraPermissionRequest) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
