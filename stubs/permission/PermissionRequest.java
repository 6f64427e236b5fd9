// Stand-in for the runtime-permission library's request (not served under these names).
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.github.dfqin.grantor.PermissionActivity;
import com.github.dfqin.grantor.a_2;

import java.util.ArrayList;

/**
 * Collects permissions for an Activity and asks for them. Permissions already granted answer at
 * once; otherwise the grantor PermissionActivity asks the system and its answer goes to the
 * callback.
 */
public final class PermissionRequest {
    private final Activity activity;
    private final ArrayList<String> permissions = new ArrayList<>();
    private PermissionCallback callback;

    public PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermission(Context context, String permission) {
        return isGranted(context, permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    /** Asks for the added permissions; the callback hears onResult(true) or onDenied(). */
    public void request(PermissionCallback callback) {
        this.callback = callback;
        String[] wanted = permissions.toArray(new String[0]);
        if (a_2.b(activity, wanted)) {
            callback.onResult(true);
            return;
        }
        String key = "request-" + System.nanoTime();
        a_2.a.put(key, new app.permission.PermissionCallback() {
            @Override
            public void onGranted() {
                PermissionRequest.this.callback.onResult(true);
            }

            @Override
            public void onDenied() {
                PermissionRequest.this.callback.onDenied();
            }
        });
        activity.startActivity(new Intent(activity, PermissionActivity.class)
                .putExtra("permission", wanted).putExtra("key", key).putExtra("showTip", false));
    }
}
