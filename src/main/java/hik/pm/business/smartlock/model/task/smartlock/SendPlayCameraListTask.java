/*
 * Builds the full camera list and hands it to the video playback API. doSendCameraList queries
 * cameras of five device categories through GetCamerasTask, appends an optional extra camera,
 * converts each CameraModel to an AugustusCameraInfo and passes the result to
 * IAugustusVideoApi.setAllCameras. onExecute runs this as a scheduled task and signals success
 * afterwards, while sendPlayCameras runs the same steps directly with no callback.
 */
package hik.pm.business.smartlock.model.task.smartlock;

import hik.pm.business.augustus.video.api.AugustusCameraInfo;
import hik.pm.business.augustus.video.api.AugustusInfo;
import hik.pm.business.augustus.video.api.IAugustusVideoApi;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.ezviz.device.model.CameraModel;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.task.query.GetCamerasTask;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 将本地监控点列表发送给播放库
 */
public class SendPlayCameraListTask extends BaseTask<CameraModel, Void, ErrorPair> {
    @Override
    protected void onExecute(CameraModel param) {
        doSendCameraList(param, true);
    }

    /**
     * Skips the callback, so it only updates the player's camera list.
     */
    public void sendPlayCameras(CameraModel model) {
        doSendCameraList(model, false);
    }

    private void doSendCameraList(CameraModel model, boolean callback) {
        DeviceCategory[] categories = new DeviceCategory[]{
                DeviceCategory.ACCESS_CONTROL,
                DeviceCategory.ALARM_HOST,
                DeviceCategory.DOORBELL,
                DeviceCategory.EZVIZ,
                DeviceCategory.FRONT_BACK
        };
        GetCamerasTask task = new GetCamerasTask();
        List<CameraModel> cameras = task.getCameras(categories);
        // The extra camera is appended to the list returned by getCameras, so that list must
        // accept additions.
        if (model != null) {
            cameras.add(model);
        }
        Gaia.getInstance();
        IAugustusVideoApi api = Gaia.getApi(IAugustusVideoApi.class);
        // When the API is not registered the list is not sent, yet onExecute still reports
        // success.
        if (api != null) {
            api.setAllCameras(toAugustusInfo(cameras));
        }
        if (callback) {
            getCallback().onSuccess(null);
        }
    }

    /**
     * Field mapping as the code has it: name goes to deviceSerial, description to deviceName, type
     * to cameraNo, and address to cameraName. A null input gives null.
     */
    private AugustusInfo toAugustusInfo(List<CameraModel> cameraModels) {
        if (cameraModels == null) {
            return null;
        }

        List<AugustusCameraInfo> cameras = new ArrayList<>();
        for (CameraModel camera : cameraModels) {
            AugustusCameraInfo vcInfo = new AugustusCameraInfo();
            vcInfo.deviceSerial = camera.getName();
            vcInfo.deviceName = camera.getDescription();
            vcInfo.cameraNo = camera.getType();
            vcInfo.cameraName = camera.getAddress();
            cameras.add(vcInfo);
        }

        AugustusInfo info = new AugustusInfo();
        info.cameras = cameras;

        return info;
    }
}
