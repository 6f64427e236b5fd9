package view;

import adapter.ViewHolder;

import com.chad.library.R;

public final class LoadEndViewSetter {
  public int mode = 1;
  
  public final void setLoadEndVisible(ViewHolder holder, boolean gone) {
    int id = R.id.load_more_load_end_view;
    // A zero id names no view, so the call is skipped.
    if (id != 0) {
      holder.setGone(id, gone);
    } 
  }
}
