package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmojiSpacingDecoration extends RecyclerView.ItemDecoration {
    public EmojiSpacingDecoration() {
    }

    public void d(Rect rect, View view) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).a();
        rect.set(0, 0, 0, 0);
        // Every item gets a 4 px inset left, right and bottom, and none on top.
        rect.set(4, 0, 4, 4);
    }
}
