// Stand-in for the audio library's event (no registry serves it).
package player;

/** The file a sound was saved to. */
public final class PlayerEvent {
    public final String path;

    public PlayerEvent(String path) {
        this.path = path;
    }
}
