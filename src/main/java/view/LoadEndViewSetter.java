/*
 * Hides or shows a row's load-end view.
 */
package view;

import com.chad.library.adapter.base.BaseViewHolder;

import com.chad.library.R;

public final class LoadEndViewSetter {
  public int mode = 1;
  
  public final void setLoadEndVisible(BaseViewHolder holder, boolean gone) {
    int id = R.id.load_more_load_end_view;
    // A zero id is no resource, so the holder is skipped.
    if (id != 0) {
      holder.setGone(id, gone);
    } 
  }
}
