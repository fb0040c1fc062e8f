/*
 * Plays a live stream from a device through HCNetSDK and feeds each received data block to the
 * base class through a real-play callback. play2 runs under playLock. After the base setup it
 * opens a zero-channel session (channel type 3) or a normal real-play session, then asks the
 * device for a key frame. It then waits for the first picture; on timeout it tears everything down
 * and returns the result of restartPlay. stop2 undoes this under the same lock, and playerHandle
 * == -1 means "no SDK session" in both methods. The two PTZ methods turn a component index into an
 * SDK command code and need an open play port in a playing state.
 */
package hik.pm.service.player.pc;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CLIENTINFO;
import com.hikvision.netsdk.RealPlayCallBack;

import hik.pm.service.hcnetsdk.extensions.HCNetSdkError;
import hik.pm.service.player.error.PlayComponentError;
import hik.pm.service.player.param.BasePCParam;
import hik.pm.service.player.param.LiveViewPCParam4500;
import hik.pm.service.player.param.p.LocalPCChannel;
import hik.pm.service.player.param.p.LocalPCDevice;
import hik.pm.service.player.util.CustomLogWriterToSD;
import hik.pm.service.player.util.PCCustomLog;

import org.MediaPlayer.PlayM4.Player;

public class LiveViewPC4500 extends BaseLiveViewPC {
    /**
     * Built by resetPlayer, which the constructor calls, and passed to both start calls in play2
     * so received data reaches writeStreamData.
     */
    private RealPlayCallBack realPlayCallback = null;

    @Override
    protected BasePCParam getPlayParam() {
        return getLiveViewParam();
    }

    public LiveViewPC4500(BasePCParam playParam) {
        super(playParam);
        // Runs after super(playParam) so the callback exists before any play2 can start a session.
        resetPlayer();
    }

    @Override
    public boolean play2() {
        synchronized (playLock) {
            // Base setup must succeed first; its false result is returned before any SDK session
            // is opened.
            if (!super.play2()) {
                return false;
            }
            LiveViewPCParam4500 param = getLiveViewParam();
            LocalPCDevice device = param.getLocalDevice();
            LocalPCChannel channel = param.getLocalChannel();

            // channel type 3 is played through the zero channel
            if (channel.getChannelType() == 3) {
                NET_DVR_CLIENTINFO playInfo = new NET_DVR_CLIENTINFO();
                // The zero channel always uses channel 1 and link mode 0, ignoring the channel's
                // own number and stream type.
                playInfo.lChannel = 1;
                playInfo.lLinkMode = 0;
                playInfo.sMultiCastIP = null;
                playerHandle = HCNetSDK.getInstance().NET_DVR_ZeroStartPlay(device.getUserId(), playInfo, realPlayCallback, true);
            } else {
                NET_DVR_CLIENTINFO playInfo = new NET_DVR_CLIENTINFO();
                playInfo.lChannel = channel.getChannelNo();
                // Stream type 0 gives link mode 0; any other stream type, e.g. 1, gives
                // Integer.MIN_VALUE, i.e. only the sign bit set.
                playInfo.lLinkMode = (channel.getStreamType() == 0) ? 0 : Integer.MIN_VALUE;
                playInfo.sMultiCastIP = null;
                playerHandle = HCNetSDK.getInstance().NET_DVR_RealPlay_V30(device.getUserId(), playInfo, realPlayCallback, true);
            }

            // -1 is the failure handle from either start call; the SDK's last error goes into
            // lastError and status returns to STOP so the caller can read why.
            if (-1 == playerHandle) {
                playStatus = PlayStatus.STOP;
                int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                lastError = HCNetSdkError.getInstance().getErrorPair(errorCode);
                return false;
            }
            // Key frames are requested only for normal channels: stream type 0 uses the main call,
            // 1 the sub-stream call, any other type none; the return values are not checked.
            if (channel.getChannelType() != 3) {
                switch (channel.getStreamType()) {

                    case 0:
                        HCNetSDK.getInstance().NET_DVR_MakeKeyFrame(device.getUserId(), channel.getChannelNo());
                        break;

                    case 1:
                        HCNetSDK.getInstance().NET_DVR_MakeKeyFrameSub(device.getUserId(), channel.getChannelNo());
                        break;

                    default:
                        break;
                }
            }
            // If nothing is displayed, the session and player are torn down first. playerHandle is
            // set to -1 so a later stop2 skips the stop call, and the result comes from
            // restartPlay.
            if (!waitForDisplay()) {
                if (channel.getChannelType() == 3) {
                    // The stop call must match the start call, so the same channel-type test picks
                    // the zero-channel variant.
                    HCNetSDK.getInstance().NET_DVR_ZeroStopPlay(playerHandle);
                } else {
                    HCNetSDK.getInstance().NET_DVR_StopRealPlay(playerHandle);
                }
                playerHandle = -1;
                stopPlayer();
                return restartPlay(param);
            }
            // Status becomes PLAY only once a picture has been shown.
            playStatus = PlayStatus.PLAY;
            return true;
        }
    }

    @Override
    public boolean stop2() {
        synchronized (playLock) {
            // Status goes to STOP first, and recording is stopped before the SDK session it saves
            // from is closed.
            playStatus = PlayStatus.STOP;
            if (recordComponent.isRecording()) {
                recordComponent.stopSaving();
            }
            // Skipped when play2 never opened a session or already tore it down after a display
            // timeout.
            if (-1 != playerHandle) {
                if (getLiveViewParam().getLocalChannel().getChannelType() == 3) {
                    HCNetSDK.getInstance().NET_DVR_ZeroStopPlay(playerHandle);
                } else {
                    HCNetSDK.getInstance().NET_DVR_StopRealPlay(playerHandle);
                }
                playerHandle = -1;
            }
            // stopPlayer and super.stop2 run even when there was no session, and the method
            // returns true in every case.
            stopPlayer();
            super.stop2();
            return true;
        }
    }

    @Override
    public boolean setScaleMode(boolean bIsDisplay, final int nVal, int nSpeed) {
        // Checks run in order: an unknown index gives component error 2, then a missing play port
        // or STOP/START status gives error 1. With bIsDisplay false the command is sent first with
        // true and then with false; e.g. index 3 sends code 23 twice.
        int pos = getPtzCommand(nVal);
        if (-1 == pos) {
            lastError = PlayComponentError.getInstance().getErrorPair(2);
            return false;
        }
        if (-1 == playPort || PlayStatus.STOP == playStatus || PlayStatus.START == playStatus) {
            lastError = PlayComponentError.getInstance().getErrorPair(1);
            return false;
        }
        if (!bIsDisplay) {
            if (!ptzComponent.ptzControlWithSpeed(playerHandle, true, pos, nSpeed)) {
                lastError = ptzComponent.getError();
                return false;
            }
        }
        if (!ptzComponent.ptzControlWithSpeed(playerHandle, bIsDisplay, pos, nSpeed)) {
            lastError = ptzComponent.getError();
            return false;
        }
        return true;
    }

    @Override
    public boolean setDisplayScale(final int nVal, int nSpeed) {
        // Same checks and errors as setScaleMode, followed by one preset call with the mapped code
        // and speed; a PTZ failure copies the component's error.
        int pos = getPtzCommand(nVal);
        if (-1 == pos) {
            lastError = PlayComponentError.getInstance().getErrorPair(2);
            return false;
        }
        if (-1 == playPort || PlayStatus.STOP == playStatus || PlayStatus.START == playStatus) {
            lastError = PlayComponentError.getInstance().getErrorPair(1);
            return false;
        }
        if (!ptzComponent.ptzPreset(playerHandle, pos, nSpeed)) {
            lastError = ptzComponent.getError();
            return false;
        }
        return true;
    }

    protected LiveViewPCParam4500 getLiveViewParam() {
        // Assumes the param given to the constructor is a LiveViewPCParam4500; any other type
        // throws ClassCastException here.
        return (LiveViewPCParam4500) super.getPlayParam();
    }

    @Override
    protected void resetPlayer() {
        // A new callback replaces the previous one, so only sessions started afterwards use it.
        realPlayCallback = new RealPlayCallBack() {

            @Override
            public void fRealDataCallBack(int iRealHandle, int iDataType, byte[] pDataBuffer, int iDataSize) {
                // Only with debug logging on, each data block logs the SDK handle, type, size and
                // versions, plus the play port's buffer, picture size, frame and decoder state.
                if (PCCustomLog.isDebug()) {
                    Player.MPInteger stWidth = new Player.MPInteger();
                    Player.MPInteger stHeight = new Player.MPInteger();
                    // Width and height are returned through MPInteger holders for the log line.
                    Player.getInstance().getPictureSize(playPort, stWidth, stHeight);

                    CustomLogWriterToSD.getInstance().writeLog("++++ IN  【预览】SDK回调： iRealHandle: " + iRealHandle + "     iDataType: " + iDataType
                            + "     iDataSize: " + iDataSize + "     NET_DVR_GetSDKVersion(): " + HCNetSDK.getInstance().NET_DVR_GetSDKVersion()
                            + "     NET_DVR_GetSDKBuildVersion(): " + HCNetSDK.getInstance().NET_DVR_GetSDKBuildVersion());

                    CustomLogWriterToSD.getInstance().writeLog("++++ IN  【预览】播放库接口： mPlayPort: " + playPort
                            + "     getSourceBufferRemain(): " + Player.getInstance().getSourceBufferRemain(playPort)
                            + "     width: " + stWidth.value
                            + "     height: " + stHeight.value
                            + "     getCurrentFrameNum(): " + Player.getInstance().getCurrentFrameNum(playPort)
                            + "     getCurrentFrameRate(): " + Player.getInstance().getCurrentFrameRate(playPort)
                            + "     getDecoderType(): " + Player.getInstance().getDecoderType(playPort)
                            + "     getSdkVersion(): " + Player.getInstance().getSdkVersion());
                }

                // Every block is forwarded, whether or not debug logging is on.
                writeStreamData(iDataType, pDataBuffer, iDataSize);
            }
        };
    }

    // Maps the component's PTZ command index to the SDK's PTZ command code, -1 if unknown.
    protected int getPtzCommand(int nVal) {
        // Indices 0 to 21 map to fixed codes, e.g. 9 to 11 and 21 to 39; note 6 and 7 map to 27
        // and 26. Any other value, negative ones included, stays -1, which both PTZ methods report
        // as error 2.
        int result = -1;
        switch (nVal) {
            case 0:
                result = 29;
                break;
            case 1:
                result = 21;
                break;
            case 2:
                result = 22;
                break;
            case 3:
                result = 23;
                break;
            case 4:
                result = 24;
                break;
            case 5:
                result = 25;
                break;
            case 6:
                result = 27;
                break;
            case 7:
                result = 26;
                break;
            case 8:
                result = 28;
                break;
            case 9:
                result = 11;
                break;
            case 10:
                result = 12;
                break;
            case 11:
                result = 13;
                break;
            case 12:
                result = 14;
                break;
            case 13:
                result = 15;
                break;
            case 14:
                result = 16;
                break;
            case 15:
                result = 2;
                break;
            case 16:
                result = 3;
                break;
            case 17:
                result = 4;
                break;
            case 18:
                result = 5;
                break;
            case 19:
                result = 8;
                break;
            case 20:
                result = 9;
                break;
            case 21:
                result = 39;
                break;
            default:
                break;
        }
        return result;
    }
}
