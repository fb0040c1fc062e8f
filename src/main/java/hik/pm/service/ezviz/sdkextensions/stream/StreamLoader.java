/*
 * Starts and stops one stream of the stream client, blocking the calling thread until the stream
 * is confirmed, fails or times out. load creates the client, attaches a callback that holds this
 * loader only weakly, and calls doLoad. doLoad starts preview, playback or voice talk according to
 * streamType, then waits on streamLatch for up to 15 seconds. Data callbacks open that latch with
 * success, and message callbacks open it with a failure or a token request. Token-related codes
 * lead to waitForStreamToken, which blocks until StreamTokenHandler calls onFinish and then
 * retries doLoad. stop releases both latches before stopping the client.
 */
package hik.pm.service.ezviz.sdkextensions.stream;

import com.ez.stream.EZStreamCallback;
import com.ez.stream.EZStreamClient;
import com.ez.stream.EZStreamClientManager;
import com.ez.stream.InitParam;

import hik.pm.service.ezviz.sdkextensions.error.EzvizServiceError;
import hik.pm.service.ezviz.sdkextensions.error.EzvizStreamError;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class StreamLoader implements StreamTokenHandler.OnFinishStreamTokenListener {

    private InitParam initParam;
    private Calendar startTime;
    private Calendar endTime;
    private StreamConstant.StreamType streamType;
    private EZStreamClient streamClient;

    /**
     * Created on the first load and reused, so later loads attach the same adapter to each new
     * client.
     */
    private EZStreamCallback ezCallback;
    /**
     * Held weakly so the loader does not keep the receiver reachable. Each use checks get() for
     * null because the receiver may already have been collected.
     */
    private WeakReference<IStreamLoaderCallback> callback;

    /**
     * Receiver for forwarded client events. onData gets only data types 1, 2, 3 and 100, while
     * onMessage and onStatistics get every event.
     */
    public interface IStreamLoaderCallback
    {
        void onPreparing();

        void onMessage(int message, int result);

        void onStatistics(int type, String statistics);

        void onData(int type, byte[] data, int length);
    }

    /**
     * Blocks the calling thread for up to 15 seconds per attempt, plus any token wait. Returns
     * true on success and throws StreamLoadException otherwise.
     */
    public boolean load() throws StreamLoadException {
       if (ezCallback == null) {
           StreamLoaderStreamCallback streamCallback = new StreamLoaderStreamCallback();
           streamCallback.loader = new WeakReference<StreamLoader>(this);
           ezCallback = streamCallback;
       }
       // Each load builds a fresh client from initParam and replaces streamClient with it.
       streamClient = EZStreamClientManager.create(/*context*/null).createClient(initParam);
       streamClient.setCallback(ezCallback);
       return doLoad();
    }

    /**
     * Returns true at once when no client is held. Otherwise it stops the client by stream type
     * and throws StreamLoadException when the stop call returns nonzero.
     */
    public boolean stop() throws StreamLoadException {
        if (streamClient == null) {
            return true;
        }
        // Counting both latches down first wakes any thread blocked in doLoad or
        // waitForStreamToken. That thread then sees no success and stops or throws.
        releaseLatches();
        // Stays -1 when streamType matches no branch, which makes stop throw.
        int result = -1;
        if (streamClient != null) {
            if (streamType == StreamConstant.StreamType.REALPLAY) {
                result = streamClient.stopPreview();
                StreamLoadLog.info("StreamLoader", "mStreamClient关闭预览结果=" + result);
            } else if (streamType == StreamConstant.StreamType.PLAYBACK) {
                result = streamClient.stopPlayback();
                StreamLoadLog.info("StreamLoader", "mStreamClient关闭回放结果=" + result);
            } else if (streamType == StreamConstant.StreamType.INTERCOM) {
                result = streamClient.stopVoiceTalk();
                StreamLoadLog.info("StreamLoader", "mStreamClient关闭对讲结果=" + result);
            }
            // Detaches the callback and drops the client, so a second stop returns true right
            // away.
            streamClient.setCallback(null);
            streamClient = null;
        }
        // The client is already released here, so a failed stop still leaves the loader with no
        // client.
        if (result != 0) {
            StreamLoadLog.info("StreamLoader", "stop load stream failed : " + result);
            throw new StreamLoadException(EzvizStreamError.getInstance().getErrorType(),
                    result,
                    this);
        }
        return true;
    }

    // 等待StreamToken线程返回
    private CountDownLatch tokenLatch;
    /**
     * Written by onFinish on the token thread and read after tokenLatch opens. The latch orders
     * that write before the read.
     */
    private boolean tokenFinished;
    /**
     * Failure reported by the token handler or by a stream message. doLoad clears it at the start
     * of each attempt, and it is thrown instead of the generic timeout whenever it is set.
     */
    private StreamLoadException loadException;
    /**
     * Registers with StreamTokenHandler and waits, with no time limit, for onFinish or stop. On
     * success it retries doLoad, which may request a token again, so repeated token codes lead to
     * nested retries.
     */
    private boolean waitForStreamToken() throws StreamLoadException {
        tokenLatch = new CountDownLatch(1);
        tokenFinished = false;
        StreamTokenHandler.getInstance().addListener(this);
        try {
            // Opens only through onFinish or releaseLatches. An interrupt also ends the wait, and
            // with tokenFinished still false it is handled as a failure below.
            tokenLatch.await();
        } catch (InterruptedException ex) {
        }
        if (tokenFinished) {
            return doLoad();
        }
        else {
            // When no cause was reported, for example because stop released the latch, code 1 of
            // the service error type is used.
            if (loadException == null) {
                StreamLoadLog.info("StreamLoader", "handle stream token time out");
                loadException = new StreamLoadException(EzvizServiceError.getInstance().getErrorType(),
                        1,
                        this);
            }
            throw loadException;
        }
    }
    // 等待取流数据回调
    private CountDownLatch streamLatch;
    /**
     * Set by onData when the first qualifying data arrives while the latch is still closed.
     */
    private boolean streamSuccess;
    /**
     * Set by onMessage for message 3, so that the token path is taken after the wait.
     */
    private boolean needToken;
    private int startResult;
    /**
     * Starts the stream for streamType and waits for the first data. Returns true on success.
     * Otherwise it stops the client and either fetches a token and retries or throws.
     */
    private boolean doLoad() throws StreamLoadException {
        StreamLoadLog.info("StreamLoader", "start load stream");
        // Local copy, so the stop calls after the wait still reach this client if stop() has
        // cleared streamClient in the meantime.
        EZStreamClient client = streamClient;
        // All flags are reset, so a retry after a token fetch starts from a clean state.
        streamSuccess = false;
        needToken = false;
        tokenFinished = false;
        loadException = null;
        int result;
        if (streamType == StreamConstant.StreamType.REALPLAY) {
            result = streamClient.startPreview();
            StreamLoadLog.info("StreamLoader", "mStreamClient开始预览结果=" + result);
        } else if (streamType == StreamConstant.StreamType.PLAYBACK) {
            SimpleDateFormat startFormat = new SimpleDateFormat("yyyyMMdd HHmmss");
            // The space between date and time becomes a T and a literal Z is appended. The time
            // stays in the default time zone and is not converted to UTC.
            String start = startFormat.format(startTime.getTime()).replace(" ", "T") + "Z";
            SimpleDateFormat endFormat = new SimpleDateFormat("yyyyMMdd HHmmss");
            String stop = endFormat.format(endTime.getTime()).replace(" ", "T") + "Z";
            result = streamClient.startPlayback(start, stop, null);
        } else if (streamType == StreamConstant.StreamType.INTERCOM) {
            result = streamClient.startVoiceTalk();
        } else {
            // Reached only when streamType is null, since each of the three enum values has a
            // branch. It throws code 2 of the service error type.
            throw new StreamLoadException(EzvizServiceError.getInstance().getErrorType(),
                    2,
                    this);
        }
        // Voice talk reports failure as a negative result, so its codes are negated before
        // matching: -25406 is handled like 25406 for preview. Preview and playback are matched on
        // the raw value below.
        if (streamType == StreamConstant.StreamType.INTERCOM) {
            startResult = result;
            if (result < 0) {
                // Stops the half-started talk before retrying or throwing.
                streamClient.stopVoiceTalk();
                switch (-result) {
                    case 8:
                    case 7:
                    case 25406:
                    case 25411:
                    case 25413: {
                        // 需要重新获取取流token
                        StreamLoadLog.info("StreamLoader", "need stream token");
                        return waitForStreamToken();
                    }
                    default:
                        StreamLoadLog.info("StreamLoader", "load stream failed : " + -result);
                        throw new StreamLoadException(EzvizStreamError.getInstance().getErrorType(),
                                -result,
                                this);
                }
            }
            if (callback.get() != null) {
                callback.get().onPreparing();
            }
            streamLatch = new CountDownLatch(1);
            try {
                // Waits up to 15 seconds and ignores the return value. A timeout and the callback
                // outcomes are told apart only by streamSuccess, needToken and loadException.
                streamLatch.await(15, TimeUnit.SECONDS);
            } catch (InterruptedException ex) {
            }
            if (streamSuccess) {
                StreamLoadLog.info("StreamLoader", "load stream success");
                return true;
            } else {
                client.stopVoiceTalk();
                // needToken comes from message 3 in onMessage. That case retries through a token
                // fetch; anything else throws the message's exception or a timeout with code 1.
                if (needToken) {
                    return waitForStreamToken();
                } else {
                    if (loadException == null) {
                        StreamLoadLog.info("StreamLoader", "load stream time out");
                        loadException = new StreamLoadException(EzvizServiceError.getInstance().getErrorType(),
                                1,
                                this);
                    }
                    throw loadException;
                }
            }
        }

        // Only preview and playback reach this point. A zero result means the start call was
        // accepted, and the data wait follows.
        if (result != 0) {
            //停止预览
            if (streamType == StreamConstant.StreamType.REALPLAY) {
                streamClient.stopPreview();
            } else if (streamType == StreamConstant.StreamType.PLAYBACK) {
                streamClient.stopPlayback();
            }

            // Token-related results trigger a token refresh and a full retry through
            // waitForStreamToken. Any other code is thrown with the EzvizStreamError type, whose
            // table holds messages for codes such as 25404.
            switch (result) {
                case 8:
                case 7:
                case 25406:
                case 25411:
                case 25413: {
                    // 需要重新获取取流token
                    StreamLoadLog.info("StreamLoader", "need stream token");
                    return waitForStreamToken();
                }
                default:
                    StreamLoadLog.info("StreamLoader", "load stream failed : " + result);
                    throw new StreamLoadException(EzvizStreamError.getInstance().getErrorType(),
                            result,
                            this);
            }
        } else {
            if (callback.get() != null) {
                callback.get().onPreparing();
            }
            streamLatch = new CountDownLatch(1);
            try {
                streamLatch.await(15, TimeUnit.SECONDS);
            } catch (InterruptedException ex) {
            }
            if (streamSuccess) {
                StreamLoadLog.info("StreamLoader", "load stream success");
                return true;
            } else {
                // Stops the client after a timeout or failure before the token retry or the throw.
                if (streamType == StreamConstant.StreamType.REALPLAY) {
                    client.stopPreview();
                } else if (streamType == StreamConstant.StreamType.PLAYBACK) {
                    client.stopPlayback();
                }
                if (needToken) {
                    return waitForStreamToken();
                } else {
                    if (loadException == null) {
                        StreamLoadLog.info("StreamLoader", "load stream time out");
                        loadException = new StreamLoadException(EzvizServiceError.getInstance().getErrorType(),
                                1,
                                this);
                    }
                    throw loadException;
                }
            }
        }
    }

    /**
     * The null checks allow this call before any load. countDown on an already open latch would
     * have no effect anyway.
     */
    private void releaseLatches() {
        if (tokenLatch != null) {
            if (tokenLatch.getCount() > 0) {
                tokenLatch.countDown();
            }
        }
        if (streamLatch != null) {
            if (streamLatch.getCount() > 0) {
                streamLatch.countDown();
            }
        }
    }
    /**
     * Only data types 1, 2, 3 and 100 confirm the stream and reach the receiver; other types are
     * dropped.
     */
    private void onData(int type, byte[] data, int length) {
        if (type == 1
                || type == 2
                || type == 3
                || type == 100) {
            // Only the packet that finds the latch still closed sets success. Later packets are
            // only forwarded.
            if (streamLatch != null) {
                if (streamLatch.getCount() > 0) {
                    streamSuccess = true;
                    streamLatch.countDown();
                    StreamLoadLog.info("StreamLoader", "取流成功并解锁");
                }
            }
            if (callback.get() != null) {
                callback.get().onData(type, data, length);
            }
        }
    }

    /**
     * Message 3 requests a token, and messages 1 and 8 with a nonzero result carry a failure code.
     * Either one opens the latch only while doLoad is still waiting.
     */
    private void onMessage(int message, int result) {
        StreamLoadLog.info("StreamLoader", "message = " + message + ", result = " + result);
        if (message == 3) {
            if (streamLatch != null) {
                if (streamLatch.getCount() > 0) {
                    streamSuccess = false;
                    needToken = true;
                    streamLatch.countDown();
                    StreamLoadLog.info("StreamLoader", "need stream token");
                }
            }
        } else if (message == 1 || message == 8) {
            if (result != 0) {
                if (streamLatch != null) {
                    if (streamLatch.getCount() > 0) {
                        streamSuccess = false;
                        // The result becomes the thrown error code. For example, message 1 with
                        // result 25402 makes doLoad throw code 25402 with the stream error type.
                        loadException = new StreamLoadException(EzvizStreamError.getInstance().getErrorType(),
                                result,
                                this);
                        streamLatch.countDown();
                        StreamLoadLog.info("StreamLoader", "取流失败并解锁");
                    }
                }
            }
        }
        // Every message is forwarded, including those that opened the latch.
        if (callback.get() != null) {
            callback.get().onMessage(message, result);
        }
    }

    private void onStatistics(int type, String statistics) {
        if (callback.get() != null) {
            callback.get().onStatistics(type, statistics);
        }
    }

    /**
     * Static nested class with a weak reference, so the client's callback does not keep the loader
     * reachable. Events that arrive after the loader is collected are ignored.
     */
    private static class StreamLoaderStreamCallback implements EZStreamCallback {
        private WeakReference<StreamLoader> loader;

        @Override
        public void onDataCallBack(int dataType, byte[] data, int size) {
            if (loader.get() != null) {
                loader.get().onData(dataType, data, size);
            }
        }

        @Override
        public void onMessageCallBack(int errorCode, int param) {
            if (loader.get() != null) {
                loader.get().onMessage(errorCode, param);
            }
        }

        @Override
        public void onStatisticsCallBack(int type, String value) {
            if (loader.get() != null) {
                loader.get().onStatistics(type, value);
            }
        }
    }

    @Override
    public void onFinish(boolean success, StreamLoadException loadException) {
        this.tokenFinished = success;
        this.loadException = loadException;
        // Ignored when no token wait exists or the latch is already open.
        if (tokenLatch != null) {
            if (tokenLatch.getCount() > 0) {
                tokenLatch.countDown();
            }
        }
    }
}
