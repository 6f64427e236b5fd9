// Stand-in for the runtime-permission library's result callback (no registry serves the library
// under these names).
package permission;

/** onResult(allGranted) after a request, onDenied() when it is refused. */
public interface PermissionCallback {
    void onResult(boolean allGranted);

    void onDenied();
}
