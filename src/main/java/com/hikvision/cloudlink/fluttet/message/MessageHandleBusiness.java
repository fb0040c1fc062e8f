/*
 * Opens the video page for a message, either as a live preview or as playback. Both public methods
 * build an AugustusInfo with one camera from the message's extras map, pass it to the video API
 * through setPlayCameras, and only then call startVideoPage, so the cameras are in place before
 * the page opens. Device and camera names are looked up by device serial, with fallbacks when the
 * lookup finds nothing.
 */
package com.hikvision.cloudlink.fluttet.message;

import android.content.Context;
import android.text.TextUtils;

import com.hikvision.cloudlink.R;
import com.hikvision.cloudlink.message.TimeUtils;
import com.videogo.openapi.bean.EZCameraInfo;

import hik.pm.business.augustus.video.api.AugustusCameraInfo;
import hik.pm.business.augustus.video.api.AugustusInfo;
import hik.pm.business.augustus.video.api.IAugustusVideoApi;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.service.ezviz.device.task.query.GetDeviceBySerialTask;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessageHandleBusiness {

    private static final SecureRandom secureRandom = new SecureRandom();
    private static int requestSeq = 1;
    private String notificationIdKey = "ivms4500s_notification_id";

    public void showDetectPreview(Context context, Map<String, Object> map) {
        // Preview uses playType 0 and no replay, so no time is read and no playback time is set.
        AugustusInfo augustusInfo = buildCameraInfo(context, 0, false, map);
        Gaia.getApi(IAugustusVideoApi.class).setPlayCameras(augustusInfo);
        Gaia.getApi(IAugustusVideoApi.class).startVideoPage(context);
    }

    public void showReplay(Context context, Map<String, Object> map) {
        // Replay uses playType 1, so playback starts at the message's "time" after conversion by
        // TimeUtils.offsetTimeBack15Seconds.
        AugustusInfo augustusInfo = buildCameraInfo(context, 1, true, map);
        Gaia.getApi(IAugustusVideoApi.class).setPlayCameras(augustusInfo);
        Gaia.getApi(IAugustusVideoApi.class).startVideoPage(context);
    }

    private AugustusInfo buildCameraInfo(Context context, int playType, boolean isReplay, Map<String, Object> extendsMap) {
        String cameraName = "";
        String cameraPlayTime = "";
        // Only replay reads "time"; for a preview cameraPlayTime stays empty.
        if (isReplay) {
            String originPlayTime = (String) extendsMap.get("time");
            cameraPlayTime = TimeUtils.offsetTimeBack15Seconds(originPlayTime);
        }
        String deviceSerial = (String) extendsMap.get("deviceSerial");
        // channelNo must be stored as an Integer, since a missing value throws
        // NullPointerException on unboxing.
        int channelNo = (int) extendsMap.get("channelNo");
        //根据channelNo获取cameraName
        GetDeviceBySerialTask task = new GetDeviceBySerialTask();
        DeviceModel deviceModel = task.getDeviceBySerial(deviceSerial);
        String deviceName = "";
        if (deviceModel != null) {
            // deviceName is taken from the extras only when the serial lookup returns a device;
            // otherwise it stays empty and the unknown-device string is used below.
            deviceName = (String) extendsMap.get("deviceName");
            // Takes the name of the first camera whose number equals channelNo, e.g. channelNo 2
            // picks the camera numbered 2; with no match, cameraName stays empty.
            Iterator<EZCameraInfo> iterator = deviceModel.getCameraList().iterator();
            while (iterator.hasNext()) {
                EZCameraInfo info = iterator.next();
                if (info.getCameraNo() == channelNo) {
                    cameraName = info.getCameraName();
                    break;
                }
            }
        }
        // Covers both a failed lookup and an extras map with no or an empty deviceName.
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = context.getString(R.string.sentinels_kUnknowDevice);
        }

        AugustusCameraInfo cameraInfo = new AugustusCameraInfo();
        cameraInfo.deviceSerial = deviceSerial;
        cameraInfo.deviceName = deviceName;
        cameraInfo.cameraNo = channelNo;
        cameraInfo.cameraName = cameraName;
        // Position 0, because this camera is the only entry in the list.
        cameraInfo.position = 0;
        List<AugustusCameraInfo> cameraInfoList = new ArrayList<>();
        cameraInfoList.add(cameraInfo);
        AugustusInfo augustusInfo = new AugustusInfo();
        augustusInfo.cameras = cameraInfoList;
        augustusInfo.directPlay = playType;
        // playbackTime is set only for playback with a non-empty converted time; in every other
        // case it is left unset.
        if (playType == 1) {
            if (!TextUtils.isEmpty(cameraPlayTime)) {
                augustusInfo.playbackTime = cameraPlayTime;
            }
        }
        return augustusInfo;
    }

}
