package hik.pm.service.hcnetsdk.extensions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the device SDK's exception messages (playback, voice talk) to the components that
 * registered for them.
 */
public class HCNetSdkExceptionManager {
    /** SDK exception type of a voice talk. */
    public static final int EXCEPTION_AUDIOEXCHANGE = 0x8001;
    /** SDK exception type of a playback. */
    public static final int EXCEPTION_PLAYBACK = 0x8010;

    private static final HCNetSdkExceptionManager INSTANCE = new HCNetSdkExceptionManager();
    private final List<IPlaybackExceptionCallback> playbackCallbacks = new CopyOnWriteArrayList<>();
    private final List<IIntercomExceptionCallback> intercomCallbacks = new CopyOnWriteArrayList<>();

    public static HCNetSdkExceptionManager getInstance() {
        return INSTANCE;
    }

    public void addPlaybackExceptionCallback(IPlaybackExceptionCallback callback) {
        playbackCallbacks.add(callback);
    }

    public void removePlaybackExceptionCallback(IPlaybackExceptionCallback callback) {
        playbackCallbacks.remove(callback);
    }

    public void addIntercomExceptionCallback(IIntercomExceptionCallback callback) {
        intercomCallbacks.add(callback);
    }

    public void removeIntercomExceptionCallback(IIntercomExceptionCallback callback) {
        intercomCallbacks.remove(callback);
    }

    /** The SDK's exception message: its type, the login's user id and the handle it concerns. */
    public void onException(int type, int userId, int handle) {
        if (type == EXCEPTION_PLAYBACK) {
            for (IPlaybackExceptionCallback callback : playbackCallbacks) {
                callback.onPlaybackException(userId, handle);
            }
        } else if (type == EXCEPTION_AUDIOEXCHANGE) {
            for (IIntercomExceptionCallback callback : intercomCallbacks) {
                callback.onIntercomException(userId, handle);
            }
        }
    }

    public interface IPlaybackExceptionCallback {
        void onPlaybackException(int userId, int playBackHandle);
    }

    public interface IIntercomExceptionCallback {
        void onIntercomException(int userId, int handle);
    }
}
