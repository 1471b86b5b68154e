/*
 * Creates two shared Compose snapshot states at class load: one starts at null and the other at
 * NOT_REQUESTED.
 */
package app.compose.lambdas;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

public abstract class RequestStates {
    public static final MutableState emptyRequestState;
    public static final MutableState notRequestedState;

    static {
        // With structural equality, setting a value equal to the current one is not treated as a
        // change.
        SnapshotMutationPolicy placeholder = SnapshotStateKt.structuralEqualityPolicy();
        emptyRequestState = SnapshotStateKt.mutableStateOf(null, placeholder);
        notRequestedState = SnapshotStateKt.mutableStateOf(RequestState.NOT_REQUESTED, placeholder);
    }
}
