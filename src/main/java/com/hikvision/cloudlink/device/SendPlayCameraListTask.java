/*
 * Collects playable camera channels and hands them to the video playback API when that API is
 * registered. The scheduled path runs GetCamerasTask for six categories and forwards its list or
 * error to this task's callback. loadCameras instead builds the list directly from the device
 * repository, using its own category filter. Both paths store channel data in CameraModel's
 * generic fields, which toAugustusInfo reads back into AugustusCameraInfo.
 */
package com.hikvision.cloudlink.device;

import android.util.SparseArray;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZVideoQualityInfo;

import hik.pm.business.augustus.video.api.AugustusCameraInfo;
import hik.pm.business.augustus.video.api.AugustusInfo;
import hik.pm.business.augustus.video.api.IAugustusVideoApi;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.ezviz.device.data.source.DeviceRepository;
import hik.pm.service.ezviz.device.model.CameraModel;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.service.ezviz.device.model.DeviceSubCategory;
import hik.pm.service.ezviz.device.task.query.GetCamerasTask;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;

import java.util.ArrayList;
import java.util.List;

/**
 *发送播放的设备通道列表
 */
public class SendPlayCameraListTask extends BaseTask<Void, List<CameraModel>, ErrorPair> {
    @Override
    protected void onExecute(Void requestValues) {
        updateCamera();
    }

    private void updateCamera() {
        // These are the categories whose cameras are requested. loadCameras keeps the same six but
        // also filters by sub-category.
        DeviceCategory[] category = {
                DeviceCategory.ACCESS_CONTROL, DeviceCategory.ALARM_HOST,
                DeviceCategory.DOORBELL, DeviceCategory.INTELLIGENT_FIRE_CONTROL,
                DeviceCategory.EZVIZ, DeviceCategory.FRONT_BACK};
        // The anonymous callback relays to this task's own callback, pushing the list to the video
        // API first.
        TaskHandler.getInstance().executeSync(new GetCamerasTask(), category, new TaskCallback() {
            @Override
            public void onSuccess(Object responseValues) {
                List<CameraModel> cameras = (List<CameraModel>) responseValues;
                IAugustusVideoApi api = Gaia.getApi(IAugustusVideoApi.class);
                // Skipped when no video API is registered; the list still reaches the callback.
                if (api != null) {
                    //设置播放相关的通道
                    api.setAllCameras(toAugustusInfo(cameras));
                }
                getCallback().onSuccess(cameras);
            }

            @Override
            public void onError(Object errorPair) {
                // The error is relayed as an ErrorPair, and the video API is not touched.
                getCallback().onError((ErrorPair) errorPair);
            }
        });

    }

    public List<CameraModel> loadCameras() {
        DeviceRepository repository = DeviceRepository.getInstance();
        // Reads every stored device; getData is iterated without a null check, so it must return a
        // list.
        List<DeviceModel> devices = repository.fetchAllDevices().getData();

        List<DeviceModel> acsOrGatewayDevices = new ArrayList<>();
        if (!devices.isEmpty()) {
            for (DeviceModel device : devices) {
                DeviceCategory category = device.getCategory();
                DeviceSubCategory subCategory = device.getSubCategory();
                // Keeps ACCESS_CONTROL only for the ACCESS_CONTROL_VIDEO sub-category,
                // INTELLIGENT_FIRE_CONTROL for any sub-category except COMBUSTIBLE_GAS_DETECTOR,
                // and four categories whole. For example, a combustible gas detector contributes
                // no channels.
                switch (category) {
                    case ACCESS_CONTROL:
                        if (subCategory == DeviceSubCategory.ACCESS_CONTROL_VIDEO) {
                            acsOrGatewayDevices.add(device);
                        }
                        break;
                    case INTELLIGENT_FIRE_CONTROL:
                        if(subCategory!= DeviceSubCategory.COMBUSTIBLE_GAS_DETECTOR){
                            acsOrGatewayDevices.add(device);
                        }
                        break;
                    case ALARM_HOST:
                    case DOORBELL:
                    case EZVIZ:
                    case FRONT_BACK:
                        acsOrGatewayDevices.add(device);
                        break;
                    default:
                        break;
                }
            }
        }

        List<CameraModel> cameraList = new ArrayList<>();
        CameraModel model;
        // Builds one CameraModel per camera channel: a device with two cameras yields two entries
        // that share its serial number and name.
        for (DeviceModel device : acsOrGatewayDevices) {
            List<EZCameraInfo> cameras = device.getCameraList();
            for (EZCameraInfo cameraInfo : cameras) {
                model = new CameraModel();
                // CameraModel fields are reused: name holds the serial, description the device
                // name, type the channel number, address the channel name, enabled the talk
                // support and status the video level.
                model.setName(device.getSerialNo());
                model.setDescription(device.getName());
                model.setType(cameraInfo.getCameraNo());//监控通道
                model.setAddress(cameraInfo.getCameraName());
                model.setEnabled(device.isSupportTalk());//是否支持语音对讲
                model.setStatus(cameraInfo.getVideoLevel().getVideoLevel());
               //获取通道的对应的所有码率并保存到小数组
                List<EZVideoQualityInfo> qualityList = cameraInfo.getVideoQualityInfos();
                // Keyed by video level; if two qualities share a level, the later name replaces
                // the earlier one.
                SparseArray<String> qualities = new SparseArray<>();
                for (EZVideoQualityInfo quality : qualityList) {
                    qualities.put(quality.getVideoLevel(), quality.getVideoQualityName());
                }
                model.setChannelNames(qualities);
                cameraList.add(model);
            }
        }
        IAugustusVideoApi api = Gaia.getApi(IAugustusVideoApi.class);
        // Also runs when no device matched, so a registered API then receives an info with an
        // empty camera list.
        if (api != null) {
            api.setAllCameras(toAugustusInfo(cameraList));
        }
        return cameraList;
    }

    /**
     * 转换为要发送给取流SDK的通道信息
     *
     * @param models 我们通道列表
     * @return 取流通道信息
     */
    private AugustusInfo toAugustusInfo(List<CameraModel> models) {
        // Null input gives null info; an empty list gives an info with an empty camera list.
        if (models == null) {
            return null;
        }
        List<AugustusCameraInfo> cameras = new ArrayList<>();
        for (CameraModel model : models) {
            AugustusCameraInfo camera = new AugustusCameraInfo();
            // Reads back the reused fields, so getName here returns the device serial.
            camera.deviceSerial = model.getName();
            camera.deviceName = model.getDescription();
            camera.cameraNo = model.getType();
            camera.cameraName = model.getAddress();
            camera.supportTalk = model.isEnabled();
            camera.videoLevel = model.getStatus();
            camera.videoQualities = model.getChannelNames();
            cameras.add(camera);
        }
        AugustusInfo info = new AugustusInfo();
        info.cameras = cameras;
        return info;
    }

}
