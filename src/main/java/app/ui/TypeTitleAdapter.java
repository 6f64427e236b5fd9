/*
 * List adapter for type titles: each row shows its string in tv_text and registers no_content for
 * child clicks, so taps reach the adapter's item-child listener.
 */
package app.ui;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.dalvetro.phone.jimmycalc.R;

import java.util.ArrayList;
import java.util.List;

public final class TypeTitleAdapter extends BaseQuickAdapter {
    public TypeTitleAdapter(List list) {
        super(R.layout.scroll_left, list);
        new ArrayList<>();
    }

    @Override
    public final void convert(BaseViewHolder viewHolder, Object obj) {
        // Items must be Strings; any other type fails this cast.
        String str = (String) obj;
        ((TextView) viewHolder.getView(R.id.tv_text)).setText(str);
        viewHolder.addOnClickListener(R.id.no_content);
    }
}
