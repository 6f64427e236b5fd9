/*
 * Dialog click handler that opens the system app details settings screen for the hosting
 * activity's own package, which it addresses with a package: URI. Unlike the deny handler, it does
 * not finish the activity and does not call any callback.
 */
package app.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.github.dfqin.grantor.PermissionActivity;

import java.util.HashMap;

public final class SettingsClickListener implements DialogInterface.OnClickListener {

    public final PermissionActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // The activity serves as the Context for both the package name and startActivity.
        Context context = this.activity;
        HashMap<String, PermissionCallback> callbacks = com.github.dfqin.grantor.a_2.a;
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + context.getPackageName()));

        context.startActivity(intent);
    }

    public SettingsClickListener(PermissionActivity activity) {
        super();
        this.activity = activity;
    }

}
