/*
 * Fetches stream tokens for StreamLoader on a background thread and shares one fetch among all
 * loaders waiting at the same time. The addListener call that finds the list empty starts the
 * thread, and later calls made while it runs only join the list. When the fetch ends, the thread
 * hands any tokens to the stream client manager. notifyListeners then calls each listener once
 * under the lock and clears the list, so the next request starts a new fetch.
 */
package hik.pm.service.ezviz.sdkextensions.stream;

import com.ez.stream.EZStreamClientManager;
import com.videogo.exception.BaseException;

import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.service.ezviz.sdkextensions.error.EzvizServiceError;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;

import java.util.ArrayList;
import java.util.List;

class StreamTokenHandler {
    private static StreamTokenHandler instance;

    private StreamTokenHandler() {}

    public static StreamTokenHandler getInstance() {
        if (instance == null) {
            synchronized (StreamTokenHandler.class) {
                if (instance == null) {
                    instance = new StreamTokenHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Guards listeners. Because addListener and notifyListeners both lock on it, a listener added
     * during a fetch is either notified by that fetch or starts the next one.
     */
    private final Object lock = new Object();
    private ArrayList<OnFinishStreamTokenListener> listeners = new ArrayList<>();

    public void addListener(OnFinishStreamTokenListener listener) {
        synchronized (lock) {
            // A non-empty list means a fetch is already running, so the listener waits for its
            // result instead of starting another.
            if (!listeners.isEmpty()) {
                listeners.add(listener);
            } else {
                listeners.add(listener);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Runs outside the lock, so other loaders can register while the fetch
                            // is pending.
                            List<String> tokens = EZSDK.getInstance().getStreamTokenList2();
                            if (tokens == null || tokens.isEmpty()) {
                                StreamLoadLog.info("StreamTokenHandler", "get stream token failed");
                                StreamLoadException loadException = new StreamLoadException(EzvizServiceError.getInstance().getErrorType(),
                                        4,
                                        this);
                                notifyListeners(false, loadException);
                            } else {
                                String[] tkArray = tokens.toArray(new String[tokens.size()]);
                                // Tokens go to the shared client manager; listeners receive only
                                // success or failure.
                                EZStreamClientManager.create(/*context*/null).setTokens(tkArray);
                                notifyListeners(true, null);
                            }
                        } catch (BaseException ex) {
                            // SDK errors keep the SDK's own code and object. Empty results and
                            // runtime errors use code 4 of the service error type.
                            StreamLoadException loadException = new StreamLoadException(EzvizSdkError.getInstance().getErrorType(),
                                    ex.getErrorCode(),
                                    ex.getObject());
                            notifyListeners(false, loadException);
                        } catch (RuntimeException ex) {
                            StreamLoadLog.info("StreamTokenHandler", "get stream token failed");
                            StreamLoadException loadException = new StreamLoadException(EzvizServiceError.getInstance().getErrorType(),
                                    4,
                                    this);
                            notifyListeners(false, loadException);
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Each listener is called once, on the token thread while the lock is held, and then removed.
     */
    private void notifyListeners(boolean success, StreamLoadException loadException) {
        synchronized (lock) {
            for (OnFinishStreamTokenListener listener : listeners) {
                listener.onFinish(success, loadException);
            }
            listeners.clear();
        }
    }

    interface OnFinishStreamTokenListener {
        void onFinish(boolean success, StreamLoadException loadException);
    }
}
