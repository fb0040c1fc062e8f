package hik.pm.widget.numberpicker;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Plays the click for a value change: a loaded SoundPool sample when there is one, otherwise the
 * system key-click effect.
 */
public class Sound {

    private Context context;
    /**
     * The helper object for playing sound
     */
    private SoundPool soundPool;
    /**
     * The volume for the sound
     */
    private float volume;
    /**
     * The id of the resource for the sound
     */
    private int soundId;

    /**
     * Used to read the volume and to play the system click effect
     */
    private AudioManager audioManager;

    public Sound(Context context) {
        this.context = context;
        // At most one stream at a time, on the system stream.
        soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void play() {
        float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM)
                / audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        this.volume = volume;
        // A loaded sample has a positive id. While soundId is 0 the system click effect plays
        // instead.
        if (soundId > 0) {
            soundPool.play(soundId, volume, volume, 0, 0, 1);
        } else {
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, this.volume);
        }
    }
}
