// Stand-in for the grantor permission library's helper, under the name the app's code uses (the
// served grantor 2.5 is built on android.support and keeps these members private).
package com.github.dfqin.grantor;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.io.Serializable;
import java.util.HashMap;

import app.permission.PermissionCallback;

/**
 * The callbacks waiting for a {@link PermissionActivity}, by key, and the check whether permissions
 * are held.
 */
public final class a_2 {
    /** Callbacks of the requests under way, by the key passed to PermissionActivity. */
    public static final HashMap<String, PermissionCallback> a = new HashMap<>();

    /** Takes the callback waiting under that key out of the map (null if none). */
    public static PermissionCallback a(String key) {
        return a.remove(key);
    }

    /** True when every one of the permissions is granted. */
    public static boolean b(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** What the dialog says when a permission is refused ("tip" extra): title, text, two buttons. */
    public static final class a_3 implements Serializable {
        public final String title;
        public final String content;
        public final String cancel;
        public final String ensure;

        public a_3(String title, String content, String cancel, String ensure) {
            this.title = title;
            this.content = content;
            this.cancel = cancel;
            this.ensure = ensure;
        }
    }
}
