// Stand-in for the RoundImageView library's view (org.raphets, not served by any registry).
package org.raphets.roundimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The app uses it only as an ImageView for avatars; the rounded corners are looks only, so it draws
 * as a plain ImageView.
 */
public class RoundImageView extends ImageView {
    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
