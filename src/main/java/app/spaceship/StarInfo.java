package app.spaceship;

/**
 * The star a ship is at (or last left) and the next star on its way: names and picture names
 * (under .../uploadImage/). Empty texts where the star list has no entry.
 */
public class StarInfo {
    public String currentName = "";
    public String currentImage = "";
    public String nextName = "";
    public String nextImage = "";
}
