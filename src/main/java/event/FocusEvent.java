package event;

/**
 * Bus event carrying an audio focus change (AudioManager.AUDIOFOCUS_* value).
 */
public class FocusEvent {
    public int focusChange;
}
