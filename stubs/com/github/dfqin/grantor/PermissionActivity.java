// Stand-in for the grantor permission library's screen (see a_2).
package com.github.dfqin.grantor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import app.permission.DenyClickListener;
import app.permission.PermissionCallback;
import app.permission.SettingsClickListener;

/**
 * Asks for the permissions of its "permission" extra, reports to the callback that waits under its
 * "key" extra, and finishes. When they are refused and "showTip" is set, a dialog built from the
 * "tip" extra offers to give up (DenyClickListener) or to open the app's settings
 * (SettingsClickListener); back from the settings, what is then held is reported.
 */
public class PermissionActivity extends Activity {
    /** The key of this request's callback in {@link a_2#a}. */
    public String q;
    private String[] permissions;
    private boolean showTip;
    private a_2.a_3 tip;
    private boolean tipShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        permissions = intent.getStringArrayExtra("permission");
        q = intent.getStringExtra("key");
        showTip = intent.getBooleanExtra("showTip", true);
        tip = (a_2.a_3) intent.getSerializableExtra("tip");
        if (permissions == null || a_2.b(this, permissions)) {
            report(true);
        } else {
            ActivityCompat.requestPermissions(this, permissions, 64);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
        super.onRequestPermissionsResult(requestCode, names, results);
        if (a_2.b(this, permissions)) {
            report(true);
        } else if (showTip && tip != null) {
            tipShown = true;
            new AlertDialog.Builder(this).setTitle(tip.title).setMessage(tip.content).setCancelable(false)
                    .setNegativeButton(tip.cancel, new DenyClickListener(this))
                    .setPositiveButton(tip.ensure, new SettingsClickListener(this)).show();
        } else {
            report(false);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (tipShown) {
            report(a_2.b(this, permissions));
        }
    }

    private void report(boolean granted) {
        PermissionCallback callback = a_2.a(q);
        if (callback != null) {
            if (granted) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }
        finish();
    }
}
