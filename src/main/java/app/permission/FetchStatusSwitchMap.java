/*
 * Maps RequestState ordinals to branch numbers: BEING_REQUESTED to 1, SUCCESS_WITH_DETAILS to 2,
 * and every other state to 0.
 */
package app.permission;

import app.compose.lambdas.RequestState;

public abstract class FetchStatusSwitchMap {
    public static final int[] $SwitchMap$banklink$MVStatus;

    static {
        int[] iArr = new int[RequestState.values().length];
        // If a constant is missing at run time, the NoSuchFieldError is swallowed and its slot
        // stays 0.
        try {
            iArr[RequestState.BEING_REQUESTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[RequestState.SUCCESS_WITH_DETAILS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$banklink$MVStatus = iArr;
    }
}
