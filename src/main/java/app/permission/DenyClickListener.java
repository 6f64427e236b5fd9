/*
 * Dialog click handler for a PermissionActivity: whichever button it is attached to, it gets a
 * callback from a_2.a using the activity's q, calls onDenied on it when non-null, and then
 * finishes the activity.
 */
package app.permission;

import android.content.DialogInterface;

import com.github.dfqin.grantor.PermissionActivity;

public final class DenyClickListener implements DialogInterface.OnClickListener {

    public final PermissionActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PermissionActivity permissionActivity = this.activity;
        PermissionCallback callback = com.github.dfqin.grantor.a_2.a(permissionActivity.q);
        if (callback != null) {
            callback.onDenied();
        }

        permissionActivity.finish();
    }

    public DenyClickListener(PermissionActivity activity) {
        super();
        this.activity = activity;
    }

}
