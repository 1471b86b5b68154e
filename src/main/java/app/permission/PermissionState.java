/*
 * Three states of a fetch: in progress, failed, or succeeded.
 */
package app.permission;

public enum PermissionState {
    FETCHING,
    FETCH_FAILED,
    SUCCESS;
}
