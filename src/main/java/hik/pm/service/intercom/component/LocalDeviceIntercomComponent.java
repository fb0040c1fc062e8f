/*
 * Runs a two-way voice session with a device through HCNetSDK and a local AudioEngine.
 * startIntercom reads the device's current audio compression and rejects formats it cannot map. It
 * then opens the engine, starts playback, opens the SDK voice session (whose callback feeds
 * received audio to the engine) and finally starts recording (whose callback sends microphone data
 * over the session). stopIntercom undoes these steps in reverse order. Both run under the
 * inherited lock, failures leave a code in the inherited error field, and voiceComHandle and the
 * started flag are shared with the exception callback and the data callbacks.
 */
package hik.pm.service.intercom.component;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_AUDIO_CHANNEL;
import com.hikvision.netsdk.NET_DVR_COMPRESSION_AUDIO;
import com.hikvision.netsdk.VoiceDataCallBack;
import com.mediaplayer.audio.AudioCodecParam;
import com.mediaplayer.audio.AudioEngine;
import com.mediaplayer.audio.AudioEngineCallBack;

import hik.pm.service.hcnetsdk.extensions.HCNetSdkError;
import hik.pm.service.hcnetsdk.extensions.HCNetSdkExceptionManager;
import hik.pm.service.intercom.error.IntercomComponentError;
import hik.pm.service.intercom.param.IntercomComponentParam;
import hik.pm.service.intercom.param.LocalDeviceIntercomComponentParam;
import hik.pm.service.intercom.param.p.LocalChannelParam;
import hik.pm.service.intercom.param.p.LocalDeviceParam;
import hik.pm.service.intercom.util.CheckAudioPermission;
import hik.pm.service.intercom.util.IntercomComponentConstant;
import hik.pm.service.intercom.util.IntercomComponentCustomLog;
import hik.pm.service.playersdk.extensions.PlayerSdkError;

import java.math.BigInteger;

public class LocalDeviceIntercomComponent extends IntercomComponent {
    /**
     * Holds -1 while no voice session is open. startVoiceCom sets it and stopVoiceCom resets it,
     * and LocalDeviceExceptionCallback compares it to the handle an exception reports.
     */
    int voiceComHandle = -1;
    /**
     * One instance is kept so that the object registered in startIntercom is the same one removed
     * in stopIntercom.
     */
    private HCNetSdkExceptionManager.IIntercomExceptionCallback exceptionCallback;

    protected LocalDeviceIntercomComponent() {
        super(null);
        exceptionCallback = new LocalDeviceExceptionCallback(this);
    }

    @Override
    protected IntercomComponentParam getParam() {
        return getLocalParam();
    }

    @Override
    public boolean startIntercom() {
        synchronized (lock) {
            super.startIntercom();
            // A second start on a running component returns true without querying the device or
            // reopening the engine.
            if (isStarted()) return true;
            NET_DVR_COMPRESSION_AUDIO compressionAudio = new NET_DVR_COMPRESSION_AUDIO();
            LocalDeviceIntercomComponentParam params = getLocalParam();
            LocalDeviceParam localDeviceParam = params.getLocalDeviceParam();
            LocalChannelParam localChannelParam = params.getLocalChannelParam();
            boolean ret;
            // A device-type intercom asks for the whole device's compression, while other types
            // pass the configured channel number to the V50 query.
            if (IntercomComponentConstant.INTERCOM_TYPE.DEVICE == localDeviceParam.getType()) {
                ret = HCNetSDK.getInstance().NET_DVR_GetCurrentAudioCompress(localDeviceParam.getDeviceNumber(), compressionAudio);
            } else {
                NET_DVR_AUDIO_CHANNEL audioChannel = new NET_DVR_AUDIO_CHANNEL();
                audioChannel.dwChannelNum = localChannelParam.getChannelNumber();
                ret = HCNetSDK.getInstance().NET_DVR_GetCurrentAudioCompress_V50(localDeviceParam.getDeviceNumber(), audioChannel, compressionAudio);
            }

            // The SDK's last error code is translated into the component's error pair so callers
            // can read why the query failed.
            if (!ret) {
                int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                error = HCNetSdkError.getInstance().getErrorPair(errorCode);
                return false;
            }

            // Formats that fillCodecParam cannot map are refused here, before any engine or
            // session resource exists.
            if (!isAudioParamSupported(compressionAudio, localDeviceParam.getType())) {
                error = IntercomComponentError.getInstance().getErrorPair(4);
                return false;
            }
            audioEngine = new AudioEngine(3);

            int errorCode = audioEngine.open();
            // checkPlayerError has already stored the error pair, so on failure this path only
            // logs the hex code and returns.
            if (!checkPlayerError(errorCode)) {
                IntercomComponentCustomLog.info("LocalDeviceIntercomComponent", "open AudioEngine errorCode: " + Integer.toHexString(errorCode));
                return false;
            }

            // 1 starts playback
            ret = startAudioEngine(compressionAudio, 1);
            if (!ret) {
                voiceComHandle = -1;
                audioEngine.close();
                return false;
            }

            // Until setStarted(true) at the end of this method, feedAudioData returns 0, so any
            // audio that arrives earlier is dropped.
            VoiceDataCallBack callBack = new VoiceDataCallBack() {
                @Override
                public void fVoiceDataCallBack(int handle, byte[] bytes, int length, int dataFlag) {
                    feedAudioData(bytes, length);
                }
            };

            ret = startVoiceCom(localDeviceParam.getDeviceNumber(), localChannelParam.getChannelNumber(), callBack);
            if (!ret) {
                // The voice session never opened, so only the playback started above is undone and
                // the engine closed.
                stopAudioEngine(1);
                audioEngine.close();
                return false;
            }
            AudioEngineCallBack.RecordDataCallBack recordCallBack = new AudioEngineCallBack.RecordDataCallBack() {
                @Override
                public void onRecordDataCallBack(byte[] bytes, int size) {
                    sendVoiceData(bytes, size);
                }
            };

            // Recording data is routed to sendVoiceData, which writes it to the voice session
            // opened just before.
            audioEngine.setAudioCallBack(recordCallBack, 2);

            // 0 starts recording
            ret = startAudioEngine(compressionAudio, 0);
            // Each failure path undoes only what is already running, in reverse order: here the
            // session is closed, then playback stops, then the engine closes.
            if (!ret) {
                stopVoiceCom();
                stopAudioEngine(1);
                audioEngine.close();
                return false;
            }
            // The exception callback is registered and the started flag set only after every step
            // succeeds. Until then the data callbacks drop traffic and exceptions are not
            // delivered for a half-built session.
            HCNetSdkExceptionManager.getInstance().addIntercomExceptionCallback(exceptionCallback);
            setStarted(true);
            IntercomComponentCustomLog.info("LocalDeviceIntercomComponent", "start intercom success");
            return true;
        }

    }

    @Override
    public boolean stopIntercom() {
        synchronized (lock) {
            super.stopIntercom();
            // Stopping a component that is not running is treated as success.
            if (!isStarted()) {
                return true;
            }

            // Unregistering first keeps exceptions raised during teardown from scheduling another
            // stop.
            HCNetSdkExceptionManager.getInstance().removeIntercomExceptionCallback(exceptionCallback);

            // Recording stops before the session closes. Otherwise sendVoiceData, still seeing the
            // started flag, would find a -1 handle and log an order error.
            stopAudioEngine(0);

            stopVoiceCom();

            stopAudioEngine(1);

            audioEngine.close();

            setStarted(false);
            return true;
        }

    }

    protected LocalDeviceIntercomComponentParam getLocalParam() {
        return (LocalDeviceIntercomComponentParam) super.getParam();
    }

    /**
     * A flag of 0 configures and starts recording, and any other value starts playback. A null
     * engine fails with component error 1, and recording without microphone permission fails with
     * error 3.
     */
    private boolean startAudioEngine(NET_DVR_COMPRESSION_AUDIO compressionAudio, int flag) {
        if (audioEngine == null) {
            error = IntercomComponentError.getInstance().getErrorPair(1);
            return false;
        }

        AudioCodecParam param = new AudioCodecParam();
        fillCodecParam(compressionAudio, param);

        int errorCode;

        if (flag == 0) { // record

            if (!CheckAudioPermission.hasRecordPermission()) {
                error = IntercomComponentError.getInstance().getErrorPair(3);
                return false;
            }

            errorCode = audioEngine.setAudioParam(param, 1);
            if (!checkPlayerError(errorCode)) {
                IntercomComponentCustomLog.info("LocalDeviceIntercomComponent", " setAudioParam  errorCode: " + Integer.toHexString(errorCode));
                return false;
            }

            errorCode = audioEngine.startRecord();
        } else {
            errorCode = audioEngine.setAudioParam(param, 2);
            if (!checkPlayerError(errorCode)) {
                IntercomComponentCustomLog.info("LocalDeviceIntercomComponent", " setAudioParam  errorCode: " + Integer.toHexString(errorCode));
                return false;
            }
            errorCode = audioEngine.startPlay();
        }

        // One check covers the result of either startRecord or startPlay, and the log names the
        // call that failed.
        if (!checkPlayerError(errorCode)) {
            if (flag == 0) {
                IntercomComponentCustomLog.info("LocalDeviceIntercomComponent", " startRecord  errorCode: " + Integer.toHexString(errorCode));
            } else {
                IntercomComponentCustomLog.info("LocalDeviceIntercomComponent", " startPlay  errorCode: " + Integer.toHexString(errorCode));
            }
            return false;
        }
        return true;
    }

    /**
     * An already open handle is refused with error 1 rather than opening a second session. On SDK
     * failure the handle stays -1 and the SDK's last error is stored.
     */
    private boolean startVoiceCom(int userId, int channel, VoiceDataCallBack callBack) {
        if (voiceComHandle >= 0) {
            error = IntercomComponentError.getInstance().getErrorPair(1);
            return false;
        }
        voiceComHandle = HCNetSDK.getInstance().NET_DVR_StartVoiceCom_MR_V30(userId, channel, callBack);
        if (-1 == voiceComHandle) {
            int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            error = HCNetSdkError.getInstance().getErrorPair(errorCode);
            return false;
        }
        return true;
    }

    /**
     * Returns 0 and drops the data while stopped, -1 without an engine, and otherwise the engine's
     * status. Non-zero statuses are only logged at debug level.
     */
    public int feedAudioData(byte[] audioData, int size) {
        if (!isStarted()) return 0;

        if (audioEngine == null) {
            return -1;
        }
        int status = audioEngine.inputData(audioData, size);
        if (status != 0) {
            IntercomComponentCustomLog.debug("LocalDeviceIntercomComponent", "AudioEngine inputData failed : " + status);
        }
        return status;
    }

    /**
     * Reports success and discards data while stopped. It returns false when no session handle
     * exists or when the SDK send fails.
     */
    private boolean sendVoiceData(byte[] audioData, int size) {

        if (!isStarted()) return true;

        if (-1 == voiceComHandle) {
            IntercomComponentCustomLog.info("LocalDeviceIntercomComponent", "startVoiceCom order error");
            return false;
        }

        if (!HCNetSDK.getInstance().NET_DVR_VoiceComSendData(voiceComHandle, audioData, size)) {
            IntercomComponentCustomLog.info("LocalDeviceIntercomComponent", "NET_DVR_VoiceComSendData failed! SDK error: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }
        return true;
    }

    /**
     * Synchronizes on this object rather than on lock. A flag of 0 stops recording, any other
     * value stops playback, and a missing engine makes it a no-op.
     */
    private synchronized void stopAudioEngine(int flag) {
        if (audioEngine == null) {
            return ;
        }

        if (flag == 0) {
            audioEngine.stopRecord();
        } else {
            audioEngine.stopPlay();
        }
    }

    /**
     * Repeated calls are harmless: the SDK is called only for a valid handle, which is then reset
     * to -1.
     */
    private void stopVoiceCom() {
        if (voiceComHandle >= 0) {
            HCNetSDK.getInstance().NET_DVR_StopVoiceCom(voiceComHandle);
            voiceComHandle = -1;
        }
    }

    /**
     * Zero means success. Any other code is mapped through PlayerSdkError into the error field,
     * and the BigInteger round trip gives back the same int value.
     */
    private boolean checkPlayerError(int errorCode) {
        if (errorCode != 0) {
            BigInteger bigInteger = new BigInteger(String.valueOf(errorCode));
            error = PlayerSdkError.getInstance().getErrorPair(bigInteger.intValue());
            return false;
        }
        return true;
    }

    /**
     * Encodings 0, 1, 2 and 6 are accepted for any intercom type. Encodings 5 and 7 are refused
     * for channel intercom and otherwise need a sampling-rate index of 0–5 and a bit-rate index of
     * 0–14, the indices getSampleRate and getBitRate map explicitly. Every other encoding is
     * refused.
     */
    private boolean isAudioParamSupported(NET_DVR_COMPRESSION_AUDIO param, IntercomComponentConstant.INTERCOM_TYPE intercomType) {
        switch (param.byAudioEncType) {
            case 0:
            case 1:
            case 2:
            case 6:
                break;
            case 5:
            case 7:
                // channel intercom does not support these encodings
                if (IntercomComponentConstant.INTERCOM_TYPE.CHANNEL == intercomType) {
                    return false;
                }
                switch (param.byAudioSamplingRate) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        break;
                    default:
                        return false;
                }
                switch (param.byAudioBitRate) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        break;
                    default:
                        return false;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Encodings 0, 1, 2 and 6 use fixed rates. For 5 and 7 the rates come from the indices: for
     * example, encoding 7 with sampling index 3 and bit-rate index 4 gives codec 6 at 48000 Hz and
     * 64000 bit/s. Every case gets bit width 2 and one channel.
     */
    private void fillCodecParam(NET_DVR_COMPRESSION_AUDIO compressionAudio, AudioCodecParam param) {
        switch (compressionAudio.byAudioEncType) {
            case 0:
                param.nCodecType = 3;
                param.nSampleRate = 16000;
                param.nBitRate = 16000;
                break;
            case 1:
                param.nCodecType = 2;
                param.nSampleRate = 8000;
                param.nBitRate = 64000;
                break;
            case 2:
                param.nCodecType = 1;
                param.nSampleRate = 8000;
                param.nBitRate = 64000;
                break;
            case 5:
                param.nCodecType = 5;
                param.nSampleRate = getSampleRate(compressionAudio.byAudioSamplingRate);
                param.nBitRate = getBitRate(compressionAudio.byAudioBitRate);
                IntercomComponentCustomLog.info("LocalDeviceIntercomComponent", "MP2L2 param.nBitRate:" + param.nBitRate);
                IntercomComponentCustomLog.info("LocalDeviceIntercomComponent", "MP2L2 param.nSampleRate:" + param.nSampleRate);
                break;
            case 6:
                param.nCodecType = 4;
                param.nSampleRate = 8000;
                param.nBitRate = 16000;
                break;
            case 7:
                param.nCodecType = 6;
                param.nSampleRate = getSampleRate(compressionAudio.byAudioSamplingRate);
                param.nBitRate = getBitRate(compressionAudio.byAudioBitRate);
                IntercomComponentCustomLog.info("LocalDeviceIntercomComponent", "AAC param.nBitRate:" + param.nBitRate);
                IntercomComponentCustomLog.info("LocalDeviceIntercomComponent", "AAC param.nSampleRate:" + param.nSampleRate);
                break;
            default:
                break;
        }
        param.nBitWidth = 2;
        param.nChannel = 1;
    }

    /**
     * Maps a bit-rate index to bits per second, and the values are not in ascending order. For
     * example, 6 gives 192000 while 7 gives 40000. Indices 0, 2 and any unknown value all give
     * 16000.
     */
    private int getBitRate(int type) {
        switch (type) {
            case 0:
            case 2:
                return 16000;
            case 1:
                return 8000;
            case 3:
                return 32000;
            case 4:
                return 64000;
            case 5:
                return 128000;
            case 6:
                return 192000;
            case 7:
                return 40000;
            case 8:
                return 48000;
            case 9:
                return 56000;
            case 10:
                return 80000;
            case 11:
                return 96000;
            case 12:
                return 112000;
            case 13:
                return 144000;
            case 14:
                return 160000;
            default:
                return 16000;
        }
    }

    /**
     * Maps a sampling-rate index to Hz. Indices 0, 1 and any unknown value give 16000, 4 gives
     * 44100 and 5 gives 8000.
     */
    private int getSampleRate(int type) {
        switch (type) {
            case 0:
            case 1:
                return 16000;
            case 2:
                return 32000;
            case 3:
                return 48000;
            case 4:
                return 44100;
            case 5:
                return 8000;
            default:
                return 16000;
        }
    }


}
