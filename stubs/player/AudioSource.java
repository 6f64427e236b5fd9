// Stand-in for the audio download-and-play library's source (no registry serves it).
package player;

/** The address of one sound, set on its Builder. */
public final class AudioSource {
    public final String url;

    public AudioSource(Builder builder) {
        this.url = builder.url;
    }

    public static final class Builder {
        public String url;
    }
}
