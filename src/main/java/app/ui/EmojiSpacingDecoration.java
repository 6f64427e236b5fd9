/*
 * Gives every grid cell the same offsets regardless of position: 4 pixels on the left, right and
 * bottom and none on top.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmojiSpacingDecoration extends RecyclerView.ItemDecoration {
    public EmojiSpacingDecoration() {
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        rect.set(0, 0, 0, 0);
        rect.set(4, 0, 4, 4);
    }
}
