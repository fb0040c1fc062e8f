/*
 * Builds the PC parameter for one play window from its BaseParam. The runtime type of the param
 * picks live view, playback or local file, and inside live view and playback the type of the base
 * param picks the local (4500) or EZVIZ variant. updatePCParam is the entry point: each update
 * path falls back to its create path while the cached pcParam is null, and clearPCParam resets
 * that cache. Playback creation first asks a PlayBackReceiver to search for record files, then
 * reads the error and records that the search left in the SearchFileParam. Unmatched types and
 * failed checks give null.
 */
package hik.pm.widget.augustus.window.display.play.receiver;

import android.util.Log;

import com.videogo.exception.BaseException;
import com.videogo.main.AppManager;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.service.ezviz.sdkextensions.error.EzvizServiceError;
import hik.pm.service.ezviz.sdkextensions.error.EzvizStreamError;
import hik.pm.service.player.error.PlayComponentError;
import hik.pm.service.playersdk.extensions.PlayerSdkError;
import hik.pm.service.player.param.BasePCParam;
import hik.pm.service.player.param.FilePCParam;
import hik.pm.service.player.param.LiveViewPCParam4500;
import hik.pm.service.player.param.LiveViewPCParamEZVIZ;
import hik.pm.service.player.param.PlayBackPCParam4500;
import hik.pm.service.player.param.PlayBackPCParamEZVIZ;
import hik.pm.service.player.param.p.EZVIZPCChannel;
import hik.pm.service.player.param.p.EZVIZPCDevice;
import hik.pm.service.player.param.p.EZVIZPCServer;
import hik.pm.service.player.param.p.LocalPCChannel;
import hik.pm.service.player.param.p.LocalPCDevice;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;
import hik.pm.widget.augustus.window.display.manager.StreamPasswordManager;
import hik.pm.widget.augustus.window.display.param.SearchFileParam;
import hik.pm.widget.augustus.window.display.param.StreamParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusBaseParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusCustomEZVIZParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusEZVIZParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusFileParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusLocalParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusPlayView;
import hik.pm.widget.augustus.window.display.param.entity.BaseParam;
import hik.pm.widget.augustus.window.display.param.entity.FilePlayParam;
import hik.pm.widget.augustus.window.display.param.entity.LivePlayParam;
import hik.pm.widget.augustus.window.display.param.entity.PlayBackParam;
import hik.pm.widget.augustus.window.display.play.inter.OnBaseControllerListener;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

import java.util.Calendar;

/**
 * 根据播放参数创建 PC 参数
 */
public class PCParamFactory {
    /**
     * Checked in createPlayBackPCParam: the record search runs only when this is a
     * PlayBackReceiver.
     */
    private final BaseReceiver receiver;
    /**
     * The window's play description. Its runtime type picks the live, playback or file path in
     * updatePCParam, and its base param picks local, EZVIZ or file inside that path.
     */
    private final BaseParam param;
    private final OnBaseControllerListener listener;
    /**
     * Cached earlier result. The update paths reuse its device and channel objects, and while it
     * is null every update path builds from scratch.
     */
    private BasePCParam pcParam = null;

    /**
     * Stores the three references only. The log line records whether param was non-null and this
     * instance's hash, so calls on the same factory can be matched in the log.
     */
    public PCParamFactory(BaseReceiver receiver, BaseParam param, OnBaseControllerListener listener) {
        Log.d("PCParamFactory", "init PCParamFactory:" + (param != null) + "，" + this.hashCode());
        this.receiver = receiver;
        this.param = param;
        this.listener = listener;
    }

    /**
     * Dispatches on the runtime type of param, checked in the order LivePlayParam, PlayBackParam,
     * FilePlayParam, and returns null for any other type. param must be non-null, because the log
     * line calls getClass on it before any check.
     */
    public BasePCParam updatePCParam() {
        Log.d("PCParamFactory", "PCParamFactory updatePCParam--pcParam == null:" + isParamNull() + "," + param.getClass().getSimpleName());

        if (param instanceof LivePlayParam) {
            return updateLiveViewPCParam();
        } else if (param instanceof PlayBackParam) {
            return updatePlayBackPCParam();
        } else if (param instanceof FilePlayParam) {
            return updateFilePCParam();
        }
        return null;
    }

    /**
     * Drops the cached parameter, so the next updatePCParam goes through the create path instead
     * of mutating the old device and channel objects.
     */
    public void clearPCParam() {
        Log.d("PCParamFactory", "clear PCParamFactory");
        this.pcParam = null;
    }

    public boolean isParamNull() {
        return param == null;
    }

    /**
     * Compares the error type string with each known error domain's type in the order shown and,
     * on the first match, looks up that domain's pair for the code. An unmatched type falls
     * through and nothing is done. errorType must be non-null, because equals is called on it.
     */
    private void handleError(ErrorPair errorPair) {
        String errorType = errorPair.getErrorType();
        int errorCode = errorPair.getErrorCode();
        if (errorType.equals(EzvizSdkError.getInstance().getErrorType())) {
            EzvizSdkError.getInstance().getErrorPair(errorCode);
        } else if (errorType.equals(EzvizStreamError.getInstance().getErrorType())) {
            EzvizStreamError.getInstance().getErrorPair(errorCode);
        } else if (errorType.equals(EzvizServiceError.getInstance().getErrorType())) {
            EzvizServiceError.getInstance().getErrorPair(errorCode);
        } else if (errorType.equals(PlayerSdkError.getInstance().getErrorType())) {
            PlayerSdkError.getInstance().getErrorPair(errorCode);
        } else if (errorType.equals(PlayComponentError.getInstance().getErrorType())) {
            PlayComponentError.getInstance().getErrorPair(errorCode);
        } else if (errorType.equals(AugustusWindowError.getInstance().getErrorType())) {
            AugustusWindowError.getInstance().getErrorPair(errorCode);
        }
    }

    /**
     * Builds a fresh live-view parameter bound to the play view's surface holder. A local base
     * param gives a 4500 parameter from source index, URL, source type, window index and
     * configured height. An EZVIZ base param gives an EZVIZ parameter with a STUN server, a device
     * and a channel. Any other type gives null.
     */
    private BasePCParam createLiveViewPCParam() {
        AugustusBaseParam baseParam = param.getBaseParam();
        StreamParam streamParam = param.getStreamParam();
        AugustusPlayView playView = param.getPlayView();

        if (baseParam instanceof AugustusLocalParam) {
            int sourceIndex = ((AugustusLocalParam) baseParam).getSourceIndex();
            int sourceType = ((AugustusLocalParam) baseParam).getSourceType();
            LocalPCDevice localDevice = new LocalPCDevice(sourceIndex,
                    baseParam.hasUrl(), baseParam.getUrl());
            LocalPCChannel localChannel = new LocalPCChannel(sourceType,
                    baseParam.getWindowIndex(), streamParam.getConfigHeight());
            return new LiveViewPCParam4500(playView.getSurfaceView().getHolder(),
                    localDevice, localChannel);
        } else if (baseParam instanceof AugustusEZVIZParam) {
            // The STUN address and port are fetched in separate tries. A failure of one leaves
            // only that value at its default (null or 0), and the server is still built with it.
            String stunAddr = null;
            try {
                stunAddr = AppManager.getInstance().getServerInfo().getStun1Addr();
            } catch (BaseException e) {
                e.printStackTrace();
            }
            boolean isCustom = false;
            int stunPort = 0;
            try {
                stunPort = AppManager.getInstance().getServerInfo().getStun1Port();
            } catch (BaseException e) {
                e.printStackTrace();
            }
            EZVIZPCServer server = new EZVIZPCServer(stunAddr, stunPort);

            EZVIZPCDevice pcDevice = new EZVIZPCDevice(baseParam.hasUrl(), baseParam.getUrl());

            // The channel number is the window index, except for a custom EZVIZ param, where the
            // custom type replaces it and the channel is flagged custom. For example, window index
            // 2 with custom type 5 gives channel 5 with custom set to true.
            int channelNo = ((AugustusEZVIZParam) baseParam).getWindowIndex();

            if (baseParam instanceof AugustusCustomEZVIZParam) {
                channelNo = ((AugustusCustomEZVIZParam) baseParam).getCustomType();
                isCustom = true;
            }
            EZVIZPCChannel pcChannel = new EZVIZPCChannel(channelNo, streamParam.getConfigWidth());
            pcChannel.setCustom(isCustom);

            // Serial, stream width and password are filled into the device and channel before they
            // are wrapped. The live flag is passed as true here.
            if (!transformEZVIZPCParam((AugustusEZVIZParam) baseParam, pcDevice, pcChannel, true)) {
                AugustusLog.getInstance(PCParamFactory.this).error("Error transformEZVIZPCParam 参数转换错误了...  可能是网络请求出了问题... ");
                return null;
            }

            LiveViewPCParamEZVIZ playPCParam = new LiveViewPCParamEZVIZ(playView.getSurfaceView().getHolder(),
                    pcDevice, pcChannel, server);
            // The playing flag follows whether the window is selected.
            playPCParam.setPlaying(baseParam.isSelected());

            return playPCParam;
        }
        return null;
    }

    /**
     * Builds a fresh playback parameter. The record search runs first. Then a pending error, or an
     * empty record list, makes it return null before any time is read. Otherwise the search time
     * and the end time are passed, in that order, to the local (4500) or EZVIZ variant.
     */
    private BasePCParam createPlayBackPCParam() {
        AugustusBaseParam baseParam = param.getBaseParam();
        StreamParam streamParam = param.getStreamParam();
        AugustusPlayView playView = param.getPlayView();
        SearchFileParam searchFileParam = ((PlayBackParam) param).getSearchFileParam();

        // The error and records are read right after this call returns, so whatever the listener
        // has stored in searchFileParam by then is what gets checked.
        if (receiver instanceof PlayBackReceiver) {
            ((PlayBackReceiver) receiver).searchPlaybackTimeAndCheck(baseParam, searchFileParam);
        }

        ErrorPair errorPair = searchFileParam.getError();
        if (errorPair != null) {
            handleError(errorPair);
            // The error is cleared after handling, so the next attempt does not stop again on the
            // same error.
            searchFileParam.setError(null);

            Log.d("PCParamFactory", "createPlayBackPCParam--1:");
            return null;
        }

        // With no records, playback is not built. The log hints that adding a record file with
        // start and end times avoids the search failure, and null is returned.
        if (searchFileParam.hasNoRecords()) {
            AugustusLog.getInstance(PCParamFactory.this)
                    .error("Error 1\n" +
                            " searchPlaybackTimeAndCheck 录像文件为空，搜索录像失败了... \n" +
                            "如果不想进行搜索操作，请使用searchFileParam.addRecordFile()方法，传入一个开始和结束时间！");

            // Error code 1 of the window error domain is looked up for the empty-record case.
            AugustusWindowError.getInstance().getErrorPair(1);

            Log.d("PCParamFactory", "createPlayBackPCParam--2:");

            return null;
        }

        // The three getters must return non-null, since getTime is called for logging. The start
        // time is only logged. The search time (the play position) becomes the first calendar
        // argument and the end time the second.
        Calendar startCalendar = searchFileParam.getStartTime();
        AugustusLog.getInstance(PCParamFactory.this)
                .debug("searchFileParam.getStartCalendar(): " + startCalendar.getTime().toString());

        Calendar currCalendar = searchFileParam.getSearchTime();
        AugustusLog.getInstance(PCParamFactory.this)
                .debug("searchFileParam.getCurrCalendar(): " + currCalendar.getTime().toString());

        Calendar endCalendar = searchFileParam.getEndTime();
        AugustusLog.getInstance(PCParamFactory.this)
                .debug("searchFileParam.getEndCalendar(): " + endCalendar.getTime().toString());

        // Local playback. For example, a search time of 10:30 and an end time of 11:00 give a 4500
        // parameter with 10:30 as its first calendar and 11:00 as its second.
        if (baseParam instanceof AugustusLocalParam) {
            int sourceIndex = ((AugustusLocalParam) baseParam).getSourceIndex();
            int sourceType = ((AugustusLocalParam) baseParam).getSourceType();
            LocalPCDevice localDevice = new LocalPCDevice(sourceIndex,
                    baseParam.hasUrl(), baseParam.getUrl());
            LocalPCChannel localChannel = new LocalPCChannel(sourceType,
                    baseParam.getWindowIndex(), streamParam.getConfigHeight());
            return new PlayBackPCParam4500(playView.getSurfaceView().getHolder(),
                    localDevice, localChannel, currCalendar, endCalendar);
        } else if (baseParam instanceof AugustusEZVIZParam) {

            // The same STUN lookup as in live view: each value falls back to null or 0 on its own.
            String stunAddr = null;
            try {
                stunAddr = AppManager.getInstance().getServerInfo().getStun1Addr();
            } catch (BaseException e) {
                e.printStackTrace();
            }
            int stunPort = 0;
            try {
                stunPort = AppManager.getInstance().getServerInfo().getStun1Port();
            } catch (BaseException e) {
                e.printStackTrace();
            }
            EZVIZPCServer server = new EZVIZPCServer(stunAddr, stunPort);

            EZVIZPCDevice pcDevice = new EZVIZPCDevice(baseParam.hasUrl(), baseParam.getUrl());

            // Unlike live view, the channel number here is the window index even for a custom
            // EZVIZ param, and the channel is not flagged custom.
            EZVIZPCChannel pcChannel = new EZVIZPCChannel(baseParam.getWindowIndex(), streamParam.getConfigWidth());

            // The live flag is false for playback.
            if (!transformEZVIZPCParam((AugustusEZVIZParam) baseParam, pcDevice, pcChannel, false)) {
                AugustusLog.getInstance(PCParamFactory.this).error("Error transformEZVIZPCParam 参数转换错误了...  可能是网络请求出了问题... ");

                Log.d("PCParamFactory", "createPlayBackPCParam--3:");
                return null;
            }

            PlayBackPCParamEZVIZ pcParam = new PlayBackPCParamEZVIZ(playView.getSurfaceView().getHolder(),
                    pcDevice, pcChannel, server, currCalendar, endCalendar);
            // Playing follows selection, as in live view.
            pcParam.setPlaying(baseParam.isSelected());

            return pcParam;
        }

        Log.d("PCParamFactory", "createPlayBackPCParam--4:");
        return null;
    }

    /**
     * Builds a file-play parameter from the file path and the surface holder. Playing is taken
     * from selection and paused from isReady. A base param that is not a file param gives null.
     */
    private BasePCParam createFilePCParam() {
        AugustusBaseParam baseParam = param.getBaseParam();
        AugustusPlayView playView = param.getPlayView();

        if (baseParam instanceof AugustusFileParam) {
            String filePath = ((AugustusFileParam) baseParam).getFilePath();
            FilePCParam pcParam = new FilePCParam(playView.getSurfaceView().getHolder(), filePath);
            pcParam.setPlaying(baseParam.isSelected());
            pcParam.setPaused(((AugustusFileParam) baseParam).isReady());

            return pcParam;
        }
        return null;
    }

    /**
     * Copies the resource id into the device serial and the configured width into the channel,
     * then has StreamPasswordManager apply the stream password to the device. It returns true
     * after these steps.
     */
    private boolean transformEZVIZPCParam(AugustusEZVIZParam baseParam,
                                          EZVIZPCDevice pcDevice, EZVIZPCChannel pcChannel, boolean liveType) {

        pcDevice.setSerial(baseParam.getResourceId());
        pcChannel.setStreamWidth(param.getStreamParam().getConfigWidth());

        StreamPasswordManager.getInstance().applyPassword(baseParam, pcDevice);

        return true;
    }

    /**
     * With a cached parameter, reuses its device and channel objects, updates them from the
     * current base and stream params, and wraps them in a new live-view parameter on the current
     * surface holder. With no cache, or with a base param that is neither local nor EZVIZ, it
     * builds from scratch. The casts assume the cached parameter is of the same variant as the
     * current base param.
     */
    private BasePCParam updateLiveViewPCParam() {
        if (pcParam == null) {
            return createLiveViewPCParam();
        }

        AugustusBaseParam baseParam = param.getBaseParam();
        StreamParam streamParam = param.getStreamParam();
        AugustusPlayView playView = param.getPlayView();

        if (baseParam instanceof AugustusLocalParam) {
            // Only the enabled flag, the address and the stream width change. Source index, source
            // type and window index keep the values from the first build.
            LiveViewPCParam4500 BasePCParamLocal = (LiveViewPCParam4500) pcParam;

            LocalPCDevice localDevice = BasePCParamLocal.getLocalDevice();
            localDevice.setEnabled(baseParam.hasUrl());
            localDevice.setAddress(baseParam.getUrl());

            LocalPCChannel localChannel = BasePCParamLocal.getLocalChannel();
            localChannel.setStreamWidth(streamParam.getConfigHeight());

            return new LiveViewPCParam4500(playView.getSurfaceView().getHolder(),
                    localDevice, localChannel);
        } else if (baseParam instanceof AugustusEZVIZParam) {
            LiveViewPCParamEZVIZ pcParamEZVIZ = (LiveViewPCParamEZVIZ) pcParam;
            AugustusEZVIZParam ezvizParam = (AugustusEZVIZParam) baseParam;

            // The server is rebuilt from freshly fetched STUN values, while the device and channel
            // objects are reused.
            String stunAddr = null;
            try {
                stunAddr = AppManager.getInstance().getServerInfo().getStun1Addr();
            } catch (BaseException e) {
                e.printStackTrace();
            }
            int stunPort = 0;
            try {
                stunPort = AppManager.getInstance().getServerInfo().getStun1Port();
            } catch (BaseException e) {
                e.printStackTrace();
            }
            EZVIZPCServer server = new EZVIZPCServer(stunAddr, stunPort);

            EZVIZPCDevice pcDevice = pcParamEZVIZ.getEZVIZDevice();
            pcDevice.setHasUrl(ezvizParam.hasUrl());
            pcDevice.setUrl(ezvizParam.getUrl());
            pcDevice.setSerial(ezvizParam.getResourceId());
            pcDevice.setUrl(ezvizParam.getUrl());

            EZVIZPCChannel pcChannel = pcParamEZVIZ.getEZVIZChannel();
            pcChannel.setStreamWidth(streamParam.getConfigWidth());

            LiveViewPCParamEZVIZ pcChannelParam = new LiveViewPCParamEZVIZ(playView.getSurfaceView().getHolder(),
                    pcDevice, pcChannel, server);
            pcChannelParam.setPlaying(baseParam.isSelected());

            return pcChannelParam;

        }
        return createLiveViewPCParam();
    }

    /**
     * Uses the same reuse scheme as live view, but runs no new record search and no error or
     * empty-record check. The cached device and channel are updated and wrapped with two
     * calendars.
     */
    private BasePCParam updatePlayBackPCParam() {
        Log.d("PCParamFactory", "updatePlayBackPCParam--BasePCParam != null:" + (pcParam != null) + "," + hashCode());

        if (pcParam == null) {
            return createPlayBackPCParam();
        }

        AugustusBaseParam baseParam = param.getBaseParam();
        StreamParam streamParam = param.getStreamParam();
        AugustusPlayView playView = param.getPlayView();
        SearchFileParam searchFileParam = ((PlayBackParam) param).getSearchFileParam();

        // In this path the first calendar passed is the end time and the second is the search
        // time.
        Calendar startCalendar = searchFileParam.getEndTime();
        Calendar currCalendar = searchFileParam.getSearchTime();

        if (baseParam instanceof AugustusLocalParam) {
            PlayBackPCParam4500 pcParamLocal = (PlayBackPCParam4500) pcParam;

            LocalPCDevice localDevice = pcParamLocal.getLocalDevice();
            localDevice.setEnabled(baseParam.hasUrl());
            localDevice.setAddress(baseParam.getUrl());

            LocalPCChannel localChannel = pcParamLocal.getLocalChannel();
            localChannel.setStreamWidth(streamParam.getConfigHeight());

            return new PlayBackPCParam4500(playView.getSurfaceView().getHolder(),
                    localDevice, localChannel, startCalendar, currCalendar);
        } else if (baseParam instanceof AugustusEZVIZParam) {

            PlayBackPCParamEZVIZ pcParamEZVIZ = (PlayBackPCParamEZVIZ) pcParam;
            AugustusEZVIZParam ezvizParam = (AugustusEZVIZParam) baseParam;

            String stunAddr = null;
            try {
                stunAddr = AppManager.getInstance().getServerInfo().getStun1Addr();
            } catch (BaseException e) {
                e.printStackTrace();
            }
            int stunPort = 0;
            try {
                stunPort = AppManager.getInstance().getServerInfo().getStun1Port();
            } catch (BaseException e) {
                e.printStackTrace();
            }
            EZVIZPCServer server = new EZVIZPCServer(stunAddr, stunPort);

            EZVIZPCDevice pcDevice = pcParamEZVIZ.getEZVIZDevice();
            pcDevice.setHasUrl(ezvizParam.hasUrl());
            pcDevice.setUrl(ezvizParam.getUrl());
            pcDevice.setSerial(ezvizParam.getResourceId());

            EZVIZPCChannel pcChannel = pcParamEZVIZ.getEZVIZChannel();
            pcChannel.setStreamWidth(streamParam.getConfigWidth());

            PlayBackPCParamEZVIZ pcChannelParam = new PlayBackPCParamEZVIZ(playView.getSurfaceView().getHolder(),
                    pcDevice, pcChannel, server, startCalendar, currCalendar);
            pcChannelParam.setPlaying(baseParam.isSelected());

            return pcChannelParam;
        }
        return createPlayBackPCParam();
    }

    /**
     * For an EZVIZ base param, sets the end time to the start time. Other base params are left
     * unchanged. param must be a PlayBackParam, because it is cast before the type check.
     */
    public void resetSearchFileParam() {
        AugustusBaseParam baseParam = param.getBaseParam();
        SearchFileParam searchFileParam = ((PlayBackParam) param).getSearchFileParam();

        if (baseParam instanceof AugustusEZVIZParam) {
            searchFileParam.setEndTime(searchFileParam.getStartTime());
        }
    }

    /**
     * Whether or not a cached parameter exists, a file base param gives a new FilePCParam built
     * exactly as in createFilePCParam. Other types fall back to that method, which returns null
     * for them.
     */
    private BasePCParam updateFilePCParam() {
        if (pcParam == null) {
            return createFilePCParam();
        }

        AugustusBaseParam baseParam = param.getBaseParam();
        AugustusPlayView playView = param.getPlayView();

        if (baseParam instanceof AugustusFileParam) {
            FilePCParam pcParamLocal = (FilePCParam) pcParam;
            String filePath = ((AugustusFileParam) baseParam).getFilePath();
            FilePCParam pcParam = new FilePCParam(playView.getSurfaceView().getHolder(), filePath);
            pcParam.setPlaying(baseParam.isSelected());
            pcParam.setPaused(((AugustusFileParam) baseParam).isReady());

            return pcParam;

        }
        return createFilePCParam();
    }
}
