/*
 * Wraps a ViewHost that must itself be a View and adds a dirty flag and an index.
 */
package app.view.wrap;

import android.view.View;

public final class ViewWrapper {

    public boolean dirty = false;
    public int index = 0;
    public final View view;


    public ViewWrapper(ViewHost host) {
        // 强制类型转换
        this.view = (View) host;
    }
}
