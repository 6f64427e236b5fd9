/*
 * Sectioned grid adapter for emojis: header rows use layout_right_title and show the section
 * title, item rows use scroll_right and show an emoji image. Each image is loaded from a fixed URL
 * built around ScrollItemBean.getText(), with the default cache strategy and resized to 100 by
 * 100.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.image.CacheStrategy;
import app.image.ImageLoader;
import app.image.ImageRequest;
import list.item.ListItem;

import com.dalvetro.phone.jimmycalc.Bean.ScrollBean;
import com.dalvetro.phone.jimmycalc.R;

public final class EmojiAdapter extends BaseSectionQuickAdapter {
    public EmojiAdapter() {
        super(R.layout.scroll_right, R.layout.layout_right_title, null);
    }

    @Override
    public final void convert(BaseViewHolder viewHolder, Object obj) {
        ListItem sectionItem = (ScrollBean) obj;
        // Registers img_type for child clicks so taps on the emoji reach the adapter's item-child
        // listener.
        viewHolder.addOnClickListener(R.id.img_type);
        ScrollBean.ScrollItemBean scrollItemBean = (ScrollBean.ScrollItemBean) sectionItem.t;
        ((ImageRequest) ((ImageRequest) ImageLoader.with(context.getApplicationContext())
                .load("https://static.example/imgs/emoji/emojipic/" + scrollItemBean.getText() + ".png").cacheStrategy(CacheStrategy.DEFAULT)).resize(100, 100)).into((ImageView) viewHolder.getView(R.id.img_type));
    }

    @Override
    public final void convertHeader(BaseViewHolder viewHolder, ListItem sectionItem) {
        // Writes the section's header string into the header row's title view.
        String header = ((ScrollBean) sectionItem).header;
        ((TextView) viewHolder.getView(2131297008)).setText(header);
    }
}
