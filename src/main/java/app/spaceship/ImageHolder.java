/*
 * Mutable holder that pairs an ImageView with a level starting at 1 and a state starting at 0.
 */
package app.spaceship;

import android.widget.ImageView;

public final class ImageHolder {
    public ImageView image;
    public int level = 1;
    public int state = 0;
}
