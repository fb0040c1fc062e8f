/*
 * Implements the video module's entry API. It turns AugustusInfo camera lists into CameraInfoEx
 * entries held by PlayCameraManager, and it opens the preview, NVR and list screens. setAllCameras
 * replaces the full camera list. setPlayCameras replaces the cached play list of at most 16
 * windows and makes its first entry the current camera. The serial-based startVideoPage and
 * startVirtualLivePlay both go through setPlayCameras before starting IPCDetailActivity. Quality
 * names come from the cloud device's ability data, looked up in a level-name table that is filled
 * on first use.
 */
package hik.pm.business.augustus.video.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZVideoQualityInfo;

import hik.pm.business.augustus.video.authorization.AuthorizationInfo;
import hik.pm.business.augustus.video.entity.CameraInfo;
import hik.pm.business.augustus.video.entity.CameraInfoEx;
import hik.pm.business.augustus.video.main.ipc.IPCDetailActivity;
import hik.pm.business.augustus.video.main.list.VideoListActivity;
import hik.pm.business.augustus.video.main.nvr.NVRDetailActivity;
import hik.pm.business.augustus.video.manager.PlayCameraManager;
import hik.pm.business.augustus.video.util.AugustusTimeUtils;
import hik.pm.frame.gaia.annotations.BindApi;
import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.cloud.device.model.CloudDeviceUtil;
import hik.pm.service.ezviz.device.model.DeviceSubCategory;
import hik.pm.service.sentinelsinstaller.data.cloudlink.DeviceSupportAbility;
import hik.pm.service.sentinelsinstaller.data.cloudlink.VideoQuality;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

import java.util.ArrayList;
import java.util.List;

@BindApi
public class AugustusCompactApi implements IAugustusVideoApi {
    /**
     * Level-to-name table for this instance. It is filled once by buildVideoQualities when empty
     * and is never cleared.
     */
    private SparseArray<String> videoLevelNames = new SparseArray<>();
    @Override
    public void setAllCameras(AugustusInfo augustusInfo) {
        // The list is cleared before the null check, so passing null empties it and adds nothing.
        PlayCameraManager.getInstance().clearCameras();

        if (augustusInfo == null) {
            GaiaLog.d("AugustusCompactApi", "all cameras info is nul");
            return;
        }

        ArrayList<CameraInfo> cameraInfoList = new ArrayList<>();

        // 硬解码参数
        AugustusParamManager.getInstance().setHardDecode(augustusInfo.hardDecode);
        AugustusLog.getInstance(this).debugWithoutTrace("augustusInfo.isHardDecode为硬解: " + (augustusInfo.hardDecode ==
                1));

        // cameras must be non-null. An empty list ends at the isEmpty check below, leaving the
        // manager cleared.
        for (AugustusCameraInfo sourceCameraInfo : augustusInfo.cameras) {
            CameraInfoEx desCameraInfo = new CameraInfoEx();
            desCameraInfo.setAddress(sourceCameraInfo.deviceSerial);
            desCameraInfo.setName(sourceCameraInfo.deviceName);

            CloudDevice cloudDevice = HikCloudDeviceRepository.INSTANCE.getDevice(sourceCameraInfo
                    .deviceSerial);
            // For a cloud device with exactly one camera, the serial number field gets the device
            // name. Otherwise, including when the repository has no device, it gets the channel
            // name.
            if (cloudDevice != null && cloudDevice.getCameraList().size() == 1) {
                desCameraInfo.setSerialNumber(sourceCameraInfo.deviceName);
            } else {
                desCameraInfo.setSerialNumber(sourceCameraInfo.cameraName);
            }

            desCameraInfo.setStreamType(sourceCameraInfo.cameraNo);
            desCameraInfo.setPictureCount(sourceCameraInfo.videoLevel);
            desCameraInfo.setEncrypted(sourceCameraInfo.supportTalk);

            // 视频清晰度列表
            sourceCameraInfo.videoQualities = buildVideoQualities(sourceCameraInfo.deviceSerial);
            // The caller's videoQualities were just overwritten with a set rebuilt from the cloud
            // device, and that rebuilt set is what the entry stores.
            desCameraInfo.setErrorMessages(sourceCameraInfo.videoQualities);

            AuthorizationInfo authorizationInfo = desCameraInfo.getAuthorizationInfo();
            // A flag of 1 removes the permission, and any other value grants it. Talking uses the
            // boolean as given.
            authorizationInfo.setSupportCapture(sourceCameraInfo.supportCapture != 1);
            authorizationInfo.setSupportLivePlay(sourceCameraInfo.supportPreview != 1);
            authorizationInfo.setSupportPlayBack(sourceCameraInfo.supportPlayback != 1);
            authorizationInfo.setSupportPTZ(sourceCameraInfo.ptzFlag != 1);
            authorizationInfo.setSupportRecord(sourceCameraInfo.supportRecord != 1);
            authorizationInfo.setSupportTalking(sourceCameraInfo.supportTalk);
            AugustusLog.getInstance(this).debugWithoutTrace(authorizationInfo.toString());

            cameraInfoList.add(desCameraInfo);
        }

        if (cameraInfoList.isEmpty()) {
            GaiaLog.d("AugustusCompactApi", "all camera list is empty");
            return;
        }

        PlayCameraManager.getInstance().addCameras(cameraInfoList);
    }

    @Override
    public void setPlayCameras(AugustusInfo augustusInfo) {
        // 清除缓存数据
        PlayCameraManager.getInstance().clearCachedCameras();

        // As in setAllCameras, the cache is cleared first, so a null argument leaves no cached
        // play cameras.
        if (augustusInfo == null) {
            GaiaLog.d("AugustusCompactApi", "play cameras info is null");
            return;
        }

        if (PlayCameraManager.getInstance().getCameras().isEmpty()) {
            GaiaLog.d("AugustusCompactApi", "all camera list is empty");
        }

        ArrayList<CameraInfo> playCameraInfoList = new ArrayList<>();

        //是否直接开启画面参数
        if (augustusInfo.directPlay == 1){
            // Only the value 1 is stored. For 0, the setting already in AugustusParamManager stays
            // as it was, because nothing here resets it.
            AugustusParamManager.getInstance().setDirectPlay(augustusInfo.directPlay);
            AugustusLog.getInstance(this).debugWithoutTrace("直接开启回放！！！");
        }

        //回放重新设置时间点参数
        if (!TextUtils.isEmpty(augustusInfo.playbackTime)){
            // An empty or null playbackTime likewise keeps the previous time. A non-empty one is
            // parsed by AugustusTimeUtils.parseDate.
            AugustusParamManager.getInstance().setPlaybackTime(AugustusTimeUtils.parseDate(augustusInfo.playbackTime));
            AugustusLog.getInstance(this).debugWithoutTrace("重新设置当前回放时间：" + augustusInfo.playbackTime);
        }

        // 最多只能对16个播放窗口进行配置
        int index = 0;
        for (AugustusCameraInfo sourceCameraInfo : augustusInfo.cameras) {
            // index counts only accepted cameras, so skipped ones do not use up a slot. Example:
            // with 20 cameras where the third has position 16, cameras 1, 2 and 4 to 17 are
            // accepted and the loop breaks at camera 18.
            if (index >= 16) {
                GaiaLog.d("AugustusCompactApi", "play camera count more than 16");
                break;
            }

            // Only positions of 16 or more are rejected; positions 0 to 15 name the play windows.
            if (sourceCameraInfo.position >= 16) {
                GaiaLog.d("AugustusCompactApi", "play camera position equal or more than 16, " +
                        "position is " + sourceCameraInfo.position);
                continue;
            }

            CameraInfoEx desCameraInfo = new CameraInfoEx();
            desCameraInfo.setAddress(sourceCameraInfo.deviceSerial);
            // Address and stream type, here the serial and the camera number, form the key for the
            // name, serial and cached-camera lookups below.
            desCameraInfo.setStreamType(sourceCameraInfo.cameraNo);

            desCameraInfo.setName(PlayCameraManager.getInstance().getCameraName(desCameraInfo
                    .getAddress(), desCameraInfo.getStreamType()));
            desCameraInfo.setSerialNumber(PlayCameraManager.getInstance().getCameraAddress
                    (desCameraInfo.getAddress(), desCameraInfo.getStreamType()));
            // The window position is carried in the entry's channel number field.
            desCameraInfo.setChannelNo(sourceCameraInfo.position);

            CameraInfo cacheCameraInfo = PlayCameraManager.getInstance().findCamera
                    (desCameraInfo.getAddress(), desCameraInfo.getStreamType());
            // A camera the manager already knows keeps its existing picture count. Only an unknown
            // camera takes videoLevel from the caller.
            if (cacheCameraInfo == null) {
                desCameraInfo.setPictureCount(sourceCameraInfo.videoLevel);
            } else {
                desCameraInfo.setPictureCount(cacheCameraInfo.getPictureCount());
            }

            // 视频清晰度列表
            sourceCameraInfo.videoQualities = buildVideoQualities(sourceCameraInfo.deviceSerial);
            desCameraInfo.setErrorMessages(sourceCameraInfo.videoQualities);

            AuthorizationInfo authorizationInfo = desCameraInfo.getAuthorizationInfo();
            authorizationInfo.setSupportCapture(sourceCameraInfo.supportCapture != 1);
            authorizationInfo.setSupportLivePlay(sourceCameraInfo.supportPreview != 1);
            authorizationInfo.setSupportPlayBack(sourceCameraInfo.supportPlayback != 1);
            CloudDevice cloudDevice = HikCloudDeviceRepository.INSTANCE.getDevice(sourceCameraInfo
                    .deviceSerial);
            // Without a cloud device record, the PTZ, fish-eye, online, encrypted and talking
            // values are not set here.
            if (cloudDevice != null) {
                authorizationInfo.setSupportPTZ(CloudDeviceUtil.isPtzSupported(cloudDevice));
                authorizationInfo.setSupportFishWide(CloudDeviceUtil.isFishWideSupported
                        (cloudDevice));
                desCameraInfo.setOnline(CloudDeviceUtil.isFishWideSupported(cloudDevice));
                boolean supportTalking = CloudDeviceUtil.isTalkSupported(cloudDevice);
                desCameraInfo.setEncrypted(supportTalking);
                authorizationInfo.setSupportTalking(supportTalking);
                // 前后NVR的数据是不能用来对讲的
                DeviceSubCategory subCategory = cloudDevice.getSubCategory();
                // This override runs after the cloud-derived values, so it wins whatever the cloud
                // device reported.
                if (subCategory == DeviceSubCategory.FRONT_BACK_NVR) {
                    desCameraInfo.setOnline(false);
                    desCameraInfo.setEncrypted(false);
                    authorizationInfo.setSupportTalking(false);
                }
            }
            authorizationInfo.setSupportRecord(sourceCameraInfo.supportRecord != 1);
            Log.d("TalkSupport","setSupportTalking:"+sourceCameraInfo.supportTalk);

            playCameraInfoList.add(desCameraInfo);

            // 最多只能对16个播放窗口进行配置
            index += 1;
        }

        if (playCameraInfoList.isEmpty()) {
            AugustusLog.getInstance(this).debugWithoutTrace("play camera list is empty");
            return;
        }

        PlayCameraManager.getInstance().addCachedCameras(playCameraInfoList);

        // 默认播放第一个摄像头
        PlayCameraManager.getInstance().setCurrentCamera(playCameraInfoList.get(0));
    }

    @Override
    public void startVideoPage(Context context) {
        // A null context only logs, and no page is started.
        if (context == null) {
            AugustusLog.getInstance(this).debugWithoutTrace("startVideoPage: 参数错误");
            return;
        }

        Intent intent = new Intent(context, IPCDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Builds a one-camera AugustusInfo from the cloud repository, using the device's first camera
     * and window position 0. It returns null when the device, its camera list or that first entry
     * is missing.
     */
    private AugustusInfo buildAugustusInfo(String deviceSerial) {
        CloudDevice cloudDevice = HikCloudDeviceRepository.INSTANCE.getDevice(deviceSerial);
        if (cloudDevice == null) {
            return null;
        }

        List<EZCameraInfo> ezCameraInfos = cloudDevice.getCameraList();
        if (ezCameraInfos == null || ezCameraInfos.isEmpty()) {
            return null;
        }

        EZCameraInfo ezCameraInfo = ezCameraInfos.get(0);
        if (ezCameraInfo == null) {
            return null;
        }

        AugustusCameraInfo augustusCameraInfo = new AugustusCameraInfo();
        augustusCameraInfo.deviceSerial = deviceSerial;
        augustusCameraInfo.deviceName = cloudDevice.getName();
        augustusCameraInfo.cameraNo = ezCameraInfo.getCameraNo();
        augustusCameraInfo.cameraName = ezCameraInfo.getCameraName();
        augustusCameraInfo.position = 0;
        augustusCameraInfo.supportTalk = cloudDevice.isSupportTalk();
        augustusCameraInfo.supportFishWide = CloudDeviceUtil.isFishWideSupported(cloudDevice);
        DeviceSubCategory subCategory = cloudDevice.getSubCategory();
        if (subCategory == DeviceSubCategory.FRONT_BACK_NVR) {
            augustusCameraInfo.supportTalk = false;
            augustusCameraInfo.supportFishWide = false;
        }

        // ptzFlag follows the convention that 1 means unsupported: 0 for a PTZ-capable device, 1
        // otherwise.
        if (CloudDeviceUtil.isPtzSupported(cloudDevice)) {
            augustusCameraInfo.ptzFlag = 0;
        } else {
            augustusCameraInfo.ptzFlag = 1;
        }

        augustusCameraInfo.videoLevel = ezCameraInfo.getVideoLevel().getVideoLevel();

        List<EZVideoQualityInfo> videoQualityInfos = ezCameraInfo.getVideoQualityInfos();
        SparseArray<String> quality = new SparseArray<>();
        // These SDK qualities are keyed by level. setPlayCameras later replaces them with a set
        // built from the cloud ability data.
        for (EZVideoQualityInfo qualityInfo : videoQualityInfos) {
            quality.put(qualityInfo.getVideoLevel(), qualityInfo.getVideoQualityName());
        }

        augustusCameraInfo.videoQualities = quality;

        List<AugustusCameraInfo> cameraInfos = new ArrayList<>();
        cameraInfos.add(augustusCameraInfo);
        AugustusInfo augustusInfo = new AugustusInfo();
        augustusInfo.cameras = cameraInfos;
        // The remaining support flags stay at 0, which setPlayCameras reads as supported.
        augustusInfo.directPlay = 0;

        return augustusInfo;
    }

    @Override
    public void startVideoPage(Context context, String deviceSerial) {
        // When no info can be built, it returns without opening any page.
        AugustusInfo augustusInfo = buildAugustusInfo(deviceSerial);
        if (augustusInfo == null) {
            return;
        }

        // Play cameras are cached and the first one made current before the preview activity is
        // launched.
        setPlayCameras(augustusInfo);
        startVideoPage(context);
    }

    @Override
    public void startNVRVideoPage(Context context, String deviceSerial) {
        if (context == null) {
            AugustusLog.getInstance(this).debugWithoutTrace("startVideoPage: 参数错误");
            return;
        }
        Intent intent = new Intent(context, NVRDetailActivity.class);
        intent.putExtra("KEY_NVR_DEVICE_NO", deviceSerial);
        // Only an Activity can start for a result, here with request code 100. Any other context
        // starts the page without a result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 100);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void startVideosPage(Context context) {
        if (context == null) {
            AugustusLog.getInstance(this).debugWithoutTrace("startVideoPage: 参数错误");
            return;
        }

        Intent intent = new Intent(context, VideoListActivity.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 100);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void setShowCameras(List<String> serialList) {
        PlayCameraManager.getInstance().setSelectedDevices(serialList);
    }

    @Override
    public void startVirtualLivePlay(Context context, String projectName) {
        if (context == null) {
            return;
        }

        // The virtual camera takes the same setPlayCameras path as a real one. The preview then
        // gets the virtual flag and the project name as extras.
        AugustusInfo augustusInfo = buildVirtualAugustusInfo();
        setPlayCameras(augustusInfo);

        Intent intent = new Intent(context, IPCDetailActivity.class);
        intent.putExtra("KEY_VIRTUAL_PROJECT", true);
        intent.putExtra("KEY_DEVICE_NAME", projectName);
        context.startActivity(intent);
    }

    /**
     * The fixed serial and names identify the virtual camera. Its record, capture, preview and
     * playback flags are left at 0, which counts as supported.
     */
    private AugustusInfo buildVirtualAugustusInfo() {
        AugustusCameraInfo augustusCameraInfo = new AugustusCameraInfo();
        augustusCameraInfo.deviceSerial = "virtual_ipc";
        augustusCameraInfo.deviceName = "花园摄像头";
        augustusCameraInfo.cameraNo = 1;
        augustusCameraInfo.cameraName = "花园摄像头";
        augustusCameraInfo.position = 0;
        augustusCameraInfo.supportTalk = false;
        augustusCameraInfo.supportFishWide = true;

        List<AugustusCameraInfo> cameraInfos = new ArrayList<>();
        cameraInfos.add(augustusCameraInfo);
        AugustusInfo augustusInfo = new AugustusInfo();
        augustusInfo.cameras = cameraInfos;
        augustusInfo.directPlay = 0;

        return augustusInfo;
    }

    /**
     * Builds a level-to-name array from the cloud device's video_quality_capacity, returning an
     * empty array when the device or its ability is missing. A non-numeric level is logged and
     * skipped. A level outside 0 to 3 is stored with a null name. Example: levels "1" and "3" give
     * {1: 均衡, 3: 超清}.
     */
    private SparseArray<String> buildVideoQualities(String serial) {
        if (videoLevelNames.size() == 0) {
            initVideoLevelNames();
        }
        CloudDevice cloudDevice = HikCloudDeviceRepository.INSTANCE.getDevice(serial);
        SparseArray<String> videoQuality = new SparseArray<>();
        if (cloudDevice == null) {
            return videoQuality;
        }
        DeviceSupportAbility deviceAbility = cloudDevice.getDeviceAbility();
        if (deviceAbility == null) {
            return videoQuality;
        }
        List<VideoQuality> qualityList = deviceAbility.getVideo_quality_capacity();
        if (qualityList.size() > 0) {
            for (VideoQuality defininationInfo : qualityList) {
                if(defininationInfo != null){
                    try {
                        int videoLevel = Integer.parseInt(defininationInfo.getVideoLevel());
                        videoQuality.put(videoLevel, videoLevelNames.get(videoLevel));
                    } catch (Exception e) {
                        Log.d("System.err", "解析视频清晰度失败");
                    }
                }
            }
        }
        return videoQuality;
    }

    /**
     * Fills in names for levels 0 to 3. It runs only while the table is empty, so once per
     * instance.
     */
    private void initVideoLevelNames(){
        videoLevelNames.put(0, "流畅");
        videoLevelNames.put(1, "均衡");
        videoLevelNames.put(2, "高清");
        videoLevelNames.put(3, "超清" );
    }
}
