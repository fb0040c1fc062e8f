/*
 * Builds a single-camera play request for a detector channel and hands it to the video module
 * obtained through Gaia. buildAugustusInfo wraps one camera at position 0 and passes the play type
 * through as directPlay. startVideoPlay sets the cameras and then opens the video page.
 */
package hik.pm.business.alarmhost.model.manager;

import android.content.Context;

import hik.pm.business.augustus.video.api.AugustusCameraInfo;
import hik.pm.business.augustus.video.api.AugustusInfo;
import hik.pm.business.augustus.video.api.IAugustusVideoApi;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.coredata.detector.Channel;

import java.util.ArrayList;
import java.util.List;

public class PlayManager {
    public static AugustusInfo buildAugustusInfo(hik.pm.service.coredata.detector.Channel channel, int playTypeVod) {
        // A null channel gives a null camera entry, and the list then holds that single null
        // element.
        AugustusCameraInfo cameraInfo = buildCameraInfo(channel, 0);
        List<AugustusCameraInfo> cameras = new ArrayList<>();
        cameras.add(cameraInfo);
        AugustusInfo augustusInfo = new AugustusInfo();
        augustusInfo.cameras = cameras;
        // The play-type argument is copied into directPlay as given.
        augustusInfo.directPlay = playTypeVod;
        return augustusInfo;
    }

    private static AugustusCameraInfo buildCameraInfo(Channel target, int position) {
        if (target == null) {
            return null;
        }
        AugustusCameraInfo info = new AugustusCameraInfo();
        info.deviceSerial = target.getDeviceSerial();
        info.deviceName = target.getDeviceName();
        info.cameraNo = target.getChannelNo();
        info.cameraName = target.getChannelName();
        info.position = position;
        return info;
    }

    public static void startVideoPlay(AugustusInfo augustusInfo, Context context) {
        Gaia.getInstance();
        IAugustusVideoApi videoApi = Gaia.getApi(IAugustusVideoApi.class);
        // If getApi returns null, no cameras are set, no page opens, and the method returns
        // silently.
        if (videoApi != null) {
            videoApi.setPlayCameras(augustusInfo);
            videoApi.startVideoPage(context);
        }
    }
}
