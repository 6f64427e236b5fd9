package com.dalvetro.phone.jimmycalc.Activity.Starry;

import app.audio.MediaCallback;

/**
 * The playback callback of a ParticularsActivity: it leads back to the screen, whose play button
 * ResetImageCompletionListener resets when the audio ends.
 */
public abstract class ParticularsImageHolder implements MediaCallback {
    public final ParticularsActivity activity;

    public ParticularsImageHolder(ParticularsActivity activity) {
        this.activity = activity;
    }
}
