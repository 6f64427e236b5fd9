/*
 * Keeps a sticky section title in step with the emoji grid as it scrolls, reading and writing the
 * activity's currentIndex, scrollBeans, gridManager, headerText and selectedCount. Scroll state
 * changes record the title's height; each scroll offsets the title above the header row at
 * currentIndex while that row is far enough down, and a change in the first visible position
 * resets the offset and swaps the title text.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.phone.jimmycalc.Activity.square.JBWChatEmojPActivity;
import com.dalvetro.phone.jimmycalc.Bean.ScrollBean;

public final class EmojiScrollListener extends RecyclerView.OnScrollListener {
    public final JBWChatEmojPActivity activity;

    public EmojiScrollListener(JBWChatEmojPActivity jBWChatEmojPActivity) {
        this.activity = jBWChatEmojPActivity;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        JBWChatEmojPActivity jBWChatEmojPActivity =  this.activity;
        // Captures the title height that onScrolled uses in its offset arithmetic.
        jBWChatEmojPActivity.selectedCount = jBWChatEmojPActivity.headerText.getHeight();
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        JBWChatEmojPActivity jBWChatEmojPActivity =  this.activity;
        View headerView;
        if (((ScrollBean) jBWChatEmojPActivity.scrollBeans.get(jBWChatEmojPActivity.currentIndex)).isHeader) {
            jBWChatEmojPActivity = this.activity;
            headerView = jBWChatEmojPActivity.gridManager.findViewByPosition(jBWChatEmojPActivity.currentIndex);
            if (headerView != null) {
                JBWChatEmojPActivity jBWChatEmojPActivity2;
                // With a title height of 40, a header row whose top is 100 puts the title at y 60,
                // just above it; a top of 30 leaves the title at y 0.
                if (headerView.getTop() >= this.activity.selectedCount) {
                    jBWChatEmojPActivity2 =  this.activity;
                    jBWChatEmojPActivity2.headerText.setY((float) (headerView.getTop() - jBWChatEmojPActivity2.selectedCount));
                } else {
                    jBWChatEmojPActivity2 =  this.activity;
                    jBWChatEmojPActivity2.headerText.setY(0.0f);
                }
            }
        }
        // findFirstVisibleItemPosition gives -1 when nothing is visible, which the >= 0 test
        // excludes.
        int firstPosition = this.activity.gridManager.findFirstVisibleItemPosition();
        jBWChatEmojPActivity = this.activity;
        if (jBWChatEmojPActivity.currentIndex != firstPosition && firstPosition >= 0) {
            jBWChatEmojPActivity.currentIndex = firstPosition;
            // Resetting the offset before the text changes keeps a previous section's shift from
            // carrying over.
            jBWChatEmojPActivity.headerText.setY(0.0f);
            jBWChatEmojPActivity = this.activity;
            // A header row shows its own title; an item row shows its item's getType(), so a
            // position mid-section still labels the section.
            if (((ScrollBean) jBWChatEmojPActivity.scrollBeans.get(jBWChatEmojPActivity.currentIndex)).isHeader) {
                jBWChatEmojPActivity = this.activity;
                jBWChatEmojPActivity.headerText.setText(((ScrollBean) jBWChatEmojPActivity.scrollBeans.get(jBWChatEmojPActivity.currentIndex)).header);
                return;
            }
            jBWChatEmojPActivity = this.activity;
            jBWChatEmojPActivity.headerText.setText(((ScrollBean) jBWChatEmojPActivity.scrollBeans.get(jBWChatEmojPActivity.currentIndex)).t.getType());
        }
    }
}
