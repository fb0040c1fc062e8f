/*
 * One lazily built instance maps the play components' error codes 1 to 11 to their message strings
 * and gives the type name of this error table to the Gaia error base class.
 */
package hik.pm.service.player.error;

import android.util.SparseIntArray;

import hik.pm.frame.gaia.extensions.error.BaseGaiaError;
import hik.pm.service.player.R;

/**
 * Errors of the play components (live view, playback, file, PTZ, record, talk).
 */
public class PlayComponentError extends BaseGaiaError {
    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile PlayComponentError sInstance;
    private final SparseIntArray errorCodes = new SparseIntArray();

    private PlayComponentError() {
        errorCodes.put(1, R.string.service_player_kErrorNotPlaying);
        errorCodes.put(2, R.string.service_player_kErrorParam);
        errorCodes.put(3, R.string.service_player_kErrorPlayFailed);
        errorCodes.put(4, R.string.service_player_kErrorOpenFileFailed);
        errorCodes.put(5, R.string.service_player_kErrorSDCardUnavailable);
        errorCodes.put(6, R.string.service_player_kErrorSDCardFull);
        errorCodes.put(7, R.string.service_player_kErrorRecordFailed);
        errorCodes.put(8, R.string.service_player_kErrorCaptureFailed);
        errorCodes.put(9, R.string.service_player_kErrorTalkFailed);
        errorCodes.put(10, R.string.service_player_kErrorOpenSoundFailed);
        errorCodes.put(11, R.string.service_player_kErrorCloseSoundFailed);
    }

    public static PlayComponentError getInstance() {
        if (sInstance == null) {
            synchronized (PlayComponentError.class) {
                // This second null check, made inside the lock, stops two threads that both saw
                // null from each building an instance.
                if (sInstance == null) {
                    sInstance = new PlayComponentError();
                }
            }
        }
        return sInstance;
    }

    @Override
    public String getErrorType() {
        return "PlayComponentError";
    }

    @Override
    public SparseIntArray getErrorCodes() {
        // The table itself is returned, not a copy, so a change made by a caller affects every
        // later lookup.
        return errorCodes;
    }
}
