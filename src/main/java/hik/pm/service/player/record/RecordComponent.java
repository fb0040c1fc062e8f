/*
 * Records a player's stream to local files and watches the recording through a once-a-second
 * RecordTimer callback. startRecord checks the SD card and its free space, then has the EZPlayer
 * record to a path, and stopRecord ends that recording; writeData and stopSaving drive a
 * StreamSaver instead. The tick callback shares recordFile, fileSize and the countdown and warning
 * flags with these methods and reports to three optional listeners. Each failure stores an
 * ErrorPair for getError.
 */
package hik.pm.service.player.record;

import android.content.Context;

import com.videogo.openapi.EZPlayer;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.player.error.PlayComponentError;
import hik.pm.service.player.util.SdCardUtils;

import java.io.File;

import org.MediaPlayer.PlayM4.PlayerCallBack;

public class RecordComponent implements IRecordComponent {

    private StreamSaver streamSaver;
    private boolean recording = false;
    private File recordFile = null;
    private IRecordComponent.IRecordStatusListener statusListener = null;
    private IRecordComponent.IRecordCountDownListener countDownListener = null;
    private IRecordComponent.IRecordFileTooSmallListener fileTooSmallListener = null;
    private RecordTimer.IRecordTimerCallback timerCallback = null;
    private long fileSize = 0;
    private Context context = null;
    public RecordComponent(Context context) {
        streamSaver = new StreamSaver();
        initTimerCallback();
        this.context = context;
    }

    public RecordComponent() {
        streamSaver = new StreamSaver();
        initTimerCallback();
    }

    private ErrorPair error = new ErrorPair("UnknownError", -1);

    /**
     * Builds a single callback instance so that removeCallback in stopSaving can find the same
     * object again.
     */
    private void initTimerCallback() {
        timerCallback = new RecordTimer.IRecordTimerCallback() {
            @Override
            public void onTick() {

                // Below 128 MiB (134,217,728 bytes) free, any countdown is cancelled and
                // onRecordFileFull fires once; the first such tick still goes on to the size
                // check, and later ones return early until startRecord clears sizeWarningSent.
                if (SdCardUtils.getFreeSpace() < 128 * 1024 * 1024) {
                    countingDown = false;
                    countDown = 0;
                    if (sizeWarningSent) {
                        return;
                    } else {
                        sizeWarningSent = true;
                        if (statusListener != null) {
                            statusListener.onRecordFileFull();
                        }
                    }
                }

                // A running countdown reports each remaining second and ends one tick after
                // reaching zero: from countDown 3 the ticks report 2, 1 and 0, and the fourth tick
                // calls onCountDownEnd.
                if (countingDown && countDown == 0) {
                    countingDown = false;
                    if (countDownListener != null) {
                        countDownListener.onCountDownEnd();
                    }
                } else if (countingDown && countDown > 0) {
                    --countDown;
                    if (countDownListener != null) {
                        countDownListener.onCountDown(countDown);
                    }
                } else {
                    if (recordFile != null) {
                        fileSize = recordFile.length();

                        // At 512 MiB (536,870,912 bytes) the current file is dropped and the
                        // listener supplies a new path; a null path leaves recordFile null, so
                        // size checks stop until a new file is set.
                        if (fileSize >= 512 * 1024 * 1024) {
                            recordFile = null;
                            if (statusListener != null) {
                                String nextPath = statusListener.getNextFilePath();
                                if (nextPath != null) {
                                    switchRecordFile(nextPath);
                                }
                            }
                        }
                    }
                }

            }
        };
    }


    public boolean isRecording() {
        return recording;
    }

    /**
     * A call while not recording, a null player or a failed stop each report PlayComponentError 1
     * and leave the recording flag unchanged.
     */
    public synchronized boolean stopRecord(EZPlayer player) {//停止客户端录像
        if (!recording || player == null) {
            error = PlayComponentError.getInstance().getErrorPair(1);
            return false;
        }
        if (player.stopLocalRecordEx()) {
            recording = false;
            recordFile = null;
            return true;
        } else {
            error = PlayComponentError.getInstance().getErrorPair(1);
            return false;
        }
    }

    /**
     * The closing listener reports files of 40 bytes or fewer, and resets fileSize only when such
     * a listener is set; the timer callback is removed only after the close succeeds.
     */
    public synchronized boolean stopSaving() {
        if (!recording) {
            error = PlayComponentError.getInstance().getErrorPair(1);
            return false;
        }
        if (!streamSaver.closeFile(new StreamSaver.OnClosingListener() {
            @Override
            public void onClosing(File file) {
                if (file != null && file.exists()) {
                    if (file.length() <= 40) {
                        if (fileTooSmallListener != null) {
                            fileSize = 0;
                            fileTooSmallListener.onFileTooSmall(file);
                        }
                    }
                }
            }
        })) {
            error = streamSaver.getError();
            return false;
        }
        RecordTimer.getInstance().removeCallback(timerCallback);
        recording = false;
        recordFile = null;
        return true;
    }

    public synchronized boolean writeData(byte[] data, int size) {
        if (!recording) {
            error = PlayComponentError.getInstance().getErrorPair(1);
            return false;
        }
        if (!streamSaver.writeData(data, size)) {
            error = streamSaver.getError();
            return false;
        }
        return true;
    }



    public void setStatusListener(IRecordStatusListener listener) {
        statusListener = listener;
    }

    private boolean sizeWarningSent = false;
    private boolean countingDown = false;
    private int countDown = 0;

    /**
     * The error is reset first, so a success leaves UnknownError rather than an older failure. The
     * checks run in order: already recording (1), SD card missing (5), free space at or below 128
     * MiB (6), null player (7).
     */
    public boolean startRecord(EZPlayer player, int frameRate, String filePath, byte[] headerData, int size, String firstFilePath) {
        error = new ErrorPair("UnknownError", -1);
        if (recording) {
            error = PlayComponentError.getInstance().getErrorPair(1);  // already recording
            return false;
        }

        if (!SdCardUtils.isAvailable()) {
            error = PlayComponentError.getInstance().getErrorPair(5);  // SD card not available
            return false;
        }

        if (SdCardUtils.getFreeSpace() <= 128 * 1024 * 1024) {
            error = PlayComponentError.getInstance().getErrorPair(6);  // SD card storage not enough
            return false;
        }

        if (player == null) {
            error = PlayComponentError.getInstance().getErrorPair(7); // startRecord failed
            return false;
        }

        // State changes only after the player accepts the path, so a failed start leaves recording
        // false and recordFile untouched.
        if (player.startLocalRecordWithFileEx(filePath)) {

            sizeWarningSent = false;
            recordFile = new File(filePath);
            recording = true;
            return true;
        } else {
            error = PlayComponentError.getInstance().getErrorPair(7);  // startRecord failed
            return false;
        }
    }

    public ErrorPair getError() {
        return error;
    }

    /**
     * Opens the new path in the StreamSaver, which closes any current stream first; fileSize and
     * recordFile change only if opening succeeds.
     */
    private boolean switchRecordFile(String filePath) {
        if (!streamSaver.prepareFile(filePath)) {
            error = streamSaver.getError();
            return false;
        }
        fileSize = 0;
        this.recordFile = new File(filePath);
        return true;
    }


    /**
     * Forwards pre-record stream bytes from the PlayM4 player to writeData only while the owning
     * recordComponent is recording; streamType is ignored.
     */
    public class PlayerPreRecordCallback implements PlayerCallBack.PlayerPreRecordCB {
        RecordComponent recordComponent;
        @Override
        public void onPreRecord(int streamType, byte[] byteSource, int streamSize) {
            if (recordComponent.isRecording()) {
                recordComponent.writeData(byteSource, streamSize);
            }
        }


    }


}
