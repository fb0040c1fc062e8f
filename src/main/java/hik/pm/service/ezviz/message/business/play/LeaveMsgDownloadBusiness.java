/*
 * Receives leave-message audio bytes from the EZOpenSDK flow callback, writes them to a temporary
 * .wav file, copies that file into the download folder and reports the outcome through a Handler.
 * Each of these posts what 2: a callback with no data, unmounted storage, a folder that cannot be
 * made, or a failed write or copy. A successful copy stores a path built from the message ID on
 * the message, posts what 0 and asks the media scanner to index the file. Both folder paths are
 * fixed once when the class initializes, from the Context in EzvizMessageHelper, so that Context
 * must be set before this class is first used, and handler and leaveMessage must be non-null when
 * a callback arrives.
 */
package hik.pm.service.ezviz.message.business.play;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.videogo.openapi.EZOpenSDKListener;

import hik.pm.service.ezviz.message.common.EzvizMessageHelper;
import hik.pm.service.ezviz.message.data.entity.LeaveMessage;
import hik.pm.tool.utils.AppUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LeaveMsgDownloadBusiness implements EZOpenSDKListener.EZLeaveMessageFlowCallback {

    private LeaveMessage leaveMessage;
    private Handler handler;

    @Override
    public void onLeaveMessageFlowCallback(int resultCode, byte[] bytes, int dataSize, String pszFilePath) {
        // A dataSize of zero or less counts as a failure; this also keeps the copy buffer in
        // copyTempToDownload from being zero-length.
        if (dataSize <= 0) {
            sendResultMessage(2);
            return;
        }
        saveAudioFile(bytes, dataSize, pszFilePath);
    }

    private void saveAudioFile(final byte[] data, final int length, final String pszFilePath) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            sendResultMessage(2);
            return;
        }

        File tmpFolder = new File(audioDownloadTempPath);
        if (!tmpFolder.exists()) {
            boolean result = tmpFolder.mkdirs();
            if (!result) {
                sendResultMessage(2);
                return;
            }
        }
        File destFolder = new File(audioDownloadPath);
        if (!destFolder.exists()) {
            boolean result = destFolder.mkdirs();
            if (!result) {
                sendResultMessage(2);
                return;
            }
        }
        // The bytes go to a temporary file first, so a file in the download folder only comes from
        // a complete write; for example, pszFilePath "m1" gives .../audio_download_temp/m1.wav.
        String tmpFilePath = getTempFilePath(pszFilePath);
        File tmpFile1 = new File(tmpFilePath);
        // Removes a temp file left by an earlier attempt under the same name.
        if (tmpFile1.exists()) {
            tmpFile1.delete();
        }
        FileOutputStream fos = null;
        boolean error = false;
        try {
            tmpFile1.createNewFile();
            fos = new FileOutputStream(tmpFile1, false);
            // A length larger than data makes write throw, and the catch below turns that into the
            // failure path.
            fos.write(data, 0, length);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            error = true;
        }
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException ignored) {
            }
        }
        // On a failed write the partial temp file is removed before failure is reported.
        if (error) {
            if (tmpFile1.exists()) {
                tmpFile1.delete();
            }
            sendResultMessage(2);
            return;
        }
        boolean result = copyTempToDownload(pszFilePath, length);
        if (result) {
            notifyDownloaded(getDownloadFilePath(leaveMessage.getID()));
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(getDownloadFilePath(pszFilePath))));
            context.sendBroadcast(intent);
        } else {
            sendResultMessage(2);
        }
        // The temp file is removed whether the copy succeeded or not.
        tmpFile1.delete();
    }

    private String getTempFilePath(String fileName) {
        return audioDownloadTempPath + "/" + fileName + ".wav";
    }

    private static String getDownloadFilePath(String fileName) {
        return audioDownloadPath + "/" + fileName + ".wav";
    }

    private boolean copyTempToDownload(String fileName, int audioLength) {
        File tmpFile = new File(getTempFilePath(fileName));
        if (!tmpFile.exists()) {
            return false;
        }
        boolean result = false;
        InputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(getTempFilePath(fileName));
            fileOutputStream = new FileOutputStream(getDownloadFilePath(fileName));
            // The buffer is sized to the audio length, so a file written in one go is normally
            // copied in a single read; audioLength must be positive, because read on a zero-length
            // buffer returns 0 and the loop would never end.
            byte[] buffer = new byte[audioLength];
            int len;
            while ((len = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fileInputStream != null) {
            try {
                fileInputStream.close();
            } catch (IOException ignored) {
            }
        }
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (IOException ignored) {
            }
        }
        return result;
    }

    private void notifyDownloaded(String audioFilePath) {
        leaveMessage.setAudioFilePath(audioFilePath);
        Message message = handler.obtainMessage(0);
        handler.sendMessage(message);
    }

    // what: 0 when the audio was saved, 2 when the download failed
    private void sendResultMessage(int messageId) {
        Message message = handler.obtainMessage(messageId);
        handler.sendMessage(message);
    }

    /**
     * Static initializers run in source order, so context must stay declared above the two path
     * fields that read it.
     */
    private static Context context = EzvizMessageHelper.context;
    public static final String audioDownloadTempPath = Environment.getExternalStorageDirectory() + "/" + AppUtil.getAppDirName(context) + "/audio_download_temp";
    public static final String audioDownloadPath = Environment.getExternalStorageDirectory() + "/" + AppUtil.getAppDirName(context) + "/audio_download";
}
