/*
 * Two-outcome permission callback; DenyClickListener calls onDenied on it before finishing its
 * activity.
 */
package app.permission;

public interface PermissionCallback {

    void onGranted();

    void onDenied();
}
