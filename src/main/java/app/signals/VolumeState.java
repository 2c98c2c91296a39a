/*
 * Holds a muted flag and a volume level for its callers, and computes the media stream's current
 * volume as a fraction of its maximum.
 */
package app.signals;

import android.content.Context;
import android.media.AudioManager;

public final class VolumeState {
    public boolean muted = false;
    public float volume = 1.0f;

    

    /**
     * Example: stream volume 6 of a maximum of 15 gives 0.4. A missing AudioManager or a zero
     * maximum gives 0.
     */
    public static float getSystemVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return 0;
        }

        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return streamMaxVolume == 0 ? 0 : (float) streamVolume / (float) streamMaxVolume;
    }
    public final synchronized boolean isMuted() {
        return muted;
    }
    public final float getVolume() {
        synchronized (this) {
            // Negative values and NaN both fail the >= test, so the getter returns 1.0 for them.
            if (!(this.volume >= 0.0f)) {
                return 1.0f;
            }

            return this.volume;
        }
    }

}
