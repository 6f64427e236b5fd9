// Stand-in for the runtime-permission library's interceptor, which hands a request's outcome on to
// its callback (no registry serves the library under these names).
package permission;

import android.app.Activity;

import java.util.List;

public interface PermissionInterceptor {
    void handleGranted(Activity activity, List all, List granted, boolean allGranted, PermissionCallback callback);

    void handleDenied(Activity activity, List all, List denied, boolean never, PermissionCallback callback);
}
