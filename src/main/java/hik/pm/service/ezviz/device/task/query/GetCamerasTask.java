/*
 * Flattens devices from DeviceRepository into one CameraModel per camera, keeping only devices of
 * the requested categories that have video. onExecute reports the list or the repository error
 * through the callback, while getCameras returns it directly. Both share toCameraModels, which
 * reuses CameraModel fields as the comments below describe.
 */
package hik.pm.service.ezviz.device.task.query;

import android.util.SparseArray;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZVideoQualityInfo;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.ezviz.device.data.source.DeviceRepository;
import hik.pm.service.ezviz.device.model.CameraModel;
import hik.pm.service.ezviz.device.model.DataResult;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.service.ezviz.device.model.DeviceModelPropertyDelegate;
import hik.pm.service.ezviz.device.utils.CategoryUtil;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Deprecated
public class GetCamerasTask extends BaseTask<DeviceCategory[],List<CameraModel>, ErrorPair> {

    @Override
    protected void onExecute(DeviceCategory... types) {
        // Category filtering happens after the fetch, inside toCameraModels.
        DataResult<List<DeviceModel>> result = DeviceRepository.getInstance().fetchAllDevices();
        if (result.isSuccess()) {
            getCallback().onSuccess(toCameraModels(result.getData(),types));
        } else {
            getCallback().onError(result.getError());
        }
    }

    /**
     * Synchronous form of onExecute that returns the list directly instead of using the callback.
     */
    public List<CameraModel> getCameras(DeviceCategory... types) {
        DataResult<List<DeviceModel>> result = DeviceRepository.getInstance().fetchAllDevices();
        List<CameraModel> list = toCameraModels(result.getData(),types);
        return list;
    }

    /**
     * Output size is the total camera count across matching devices. For example, two matching
     * devices with 1 and 4 cameras give 5 models, each carrying its parent device's serial, name
     * and online state.
     */
    private List<CameraModel> toCameraModels(List<DeviceModel> list,DeviceCategory... types) {
        List<CameraModel> listCameraModel = new ArrayList<>();

        List<DeviceModel> listTemp1 = CategoryUtil.filterByCategoryWithVideo(list,types);
        DeviceModelPropertyDelegate delegate = Objects.requireNonNull(DeviceModel.Companion.getPropertyDelegate());
        for (DeviceModel deviceModel : listTemp1) {
            // Each camera gets its own CameraModel, so device-level values are repeated on every
            // channel of that device.
            for (EZCameraInfo cameraInfo : deviceModel.getCameraList()) {
                CameraModel cameraModel = new CameraModel();
                // CameraModel 的 name 字段是设备序列号
                cameraModel.setName(deviceModel.getSerialNo());
                // CameraModel 的 description 字段是设备名称
                cameraModel.setDescription(deviceModel.getName());
                // CameraModel 的 type 字段其实是摄像机No.
                cameraModel.setType(cameraInfo.getCameraNo());
                // CameraModel 的 address 字段是摄像机名称
                cameraModel.setAddress(cameraInfo.getCameraName());
                // 此处是设备的属性，不是通道属性
                cameraModel.setEnabled(delegate.isOnline(deviceModel));
                // CameraModel 的 status 字段是视频清晰度
                cameraModel.setStatus(cameraInfo.getVideoLevel().getVideoLevel());

                // Builds a table from video level to quality name for this camera; if two entries
                // share a level, SparseArray keeps the later name.
                List<EZVideoQualityInfo> videoQualityInfos = cameraInfo.getVideoQualityInfos();
                SparseArray<String> sparseArray = new SparseArray<>();
                for (EZVideoQualityInfo videoQualityInfo: videoQualityInfos) {
                    sparseArray.put(videoQualityInfo.getVideoLevel(),videoQualityInfo.getVideoQualityName());
                }
                cameraModel.setChannelNames(sparseArray);

                listCameraModel.add(cameraModel);
            }
        }
        return listCameraModel;
    }
}
