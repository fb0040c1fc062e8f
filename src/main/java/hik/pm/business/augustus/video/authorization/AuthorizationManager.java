/*
 * Decides whether each camera appears in the channel list and which toolbar items are shown. Both
 * checks use the AuthorizationInfo on the CameraInfoEx entry that PlayCameraManager caches under
 * the camera's address and stream type. filterCamera serves the list, with type 0 for preview and
 * 1 for playback. The toolbar checks let through any item outside filterItems, then test the
 * window's main or sub camera. For talk, PTZ and fish-eye, a cloud device found by address
 * overrides the cached flags.
 */
package hik.pm.business.augustus.video.authorization;

import android.util.Log;

import hik.pm.business.augustus.video.entity.CameraInfo;
import hik.pm.business.augustus.video.entity.CameraInfoEx;
import hik.pm.business.augustus.video.manager.AugustusWindowManager;
import hik.pm.business.augustus.video.manager.PlayCameraManager;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.cloud.device.model.CloudDeviceUtil;
import hik.pm.service.ezviz.device.model.DeviceSubCategory;
import hik.pm.widget.augustus.toolbar.TOOLBAR_ITEM;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;
import hik.pm.widget.augustus.window.view.IAugustusWindowProxy;

/**
 * 功能说明: 权限管理单例类
 */
public class AuthorizationManager {

    private static AuthorizationManager instance = null;

    private AuthorizationManager() {
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static synchronized AuthorizationManager getInstance() {
        if (instance == null) {
            synchronized (AuthorizationManager.class) {
                if (instance == null) instance = new AuthorizationManager();
            }
        }
        return instance;
    }

    /**
     * 过滤列表
     */
    private final TOOLBAR_ITEM[] filterItems = new TOOLBAR_ITEM[]{
            TOOLBAR_ITEM.CAPTURE_PIC,
            TOOLBAR_ITEM.RECORD,
            TOOLBAR_ITEM.VOICE_TALK,
            TOOLBAR_ITEM.PTZ,
            TOOLBAR_ITEM.FISH_EYE,
    };

    // 通道过滤
    public synchronized boolean filterCamera(CameraInfo cameraInfo, int type) {
        // Returns true only to hide a camera; a null camera, or one with no CameraInfoEx cache
        // entry, stays in the list.
        if (cameraInfo == null)
            return false;
        CameraInfo cacheCamera = PlayCameraManager.getInstance().findCamera(cameraInfo.getAddress(), cameraInfo.getStreamType());
        if (cacheCamera == null || !(cacheCamera instanceof CameraInfoEx)) {
            return false;
        }

        AuthorizationInfo authorizationInfo = ((CameraInfoEx) cacheCamera).getAuthorizationInfo();
        // Example: type 1 with supportPlayBack false logs and returns true. Any type other than 0
        // or 1, such as the -1 default from CameraListActivity, filters nothing.
        switch (type) {
            case 0:
                //预览过滤
                if (!authorizationInfo.getSupportLivePlay()) {
                    AugustusLog.getInstance(this).debugWithoutTrace(cacheCamera.getSerialNumber() + ": " + "预览过滤此通道...");
                    return true;
                }
                break;
            case 1:
                //回放过滤
                if (!authorizationInfo.getSupportPlayBack()) {
                    AugustusLog.getInstance(this).debugWithoutTrace(cacheCamera.getSerialNumber() + ": " + "回放过滤此通道...");
                    return true;
                }
                break;
            default:
                AugustusLog.getInstance(this).debugWithoutTrace("通道列表不进行过滤....");
                break;
        }
        return false;
    }

    // 控件过滤
    public synchronized boolean isSupportedInPreview(IAugustusWindowProxy iAugustusWindowProxy, TOOLBAR_ITEM itemName) {
        //不在需要过滤列表中,直接显示
        if (!isFilterItem(itemName)) {
            return true;
        }
        // Preview windows check the main camera; playback windows, below, check the sub camera.
        return isItemSupported(AugustusWindowManager.getInstance().getMainCameraInfo(iAugustusWindowProxy), itemName);
    }

    public synchronized boolean isSupportedInPlayback(IAugustusWindowProxy iAugustusWindowProxy, TOOLBAR_ITEM itemName) {
        //不在需要过滤列表中,直接显示
        if (!isFilterItem(itemName)) {
            return true;
        }
        return isItemSupported(AugustusWindowManager.getInstance().getSubCameraInfo(iAugustusWindowProxy), itemName);
    }

    // 每个控件是否支持
    private synchronized boolean isItemSupported(CameraInfo cameraInfo, TOOLBAR_ITEM itemName) {
        // Authorization is read from the cached entry for the passed camera's address and stream type.
        CameraInfo cacheCamera = cameraInfo == null ? null : PlayCameraManager.getInstance().findCamera(cameraInfo.getAddress(), cameraInfo.getStreamType());
        // A null camera, a cache miss or an entry that is not a CameraInfoEx hides the item, since
        // instanceof is false for null.
        if (!(cacheCamera instanceof CameraInfoEx)) {
            //未知状态制空
            return false;
        }
        // Looked up before the switch. For talk, PTZ and fish-eye a non-null result takes
        // precedence over the cached flags, while capture and record ignore it.
        CloudDevice cloudDevice = HikCloudDeviceRepository.INSTANCE.getDevice(cacheCamera.getAddress());
        AuthorizationInfo authorizationInfo = ((CameraInfoEx) cacheCamera).getAuthorizationInfo();
        switch (itemName) {
            case CAPTURE_PIC:
                return authorizationInfo.getSupportCapture();
            case RECORD:
                return authorizationInfo.getSupportRecord();
            case VOICE_TALK:
                Log.d("Frey", "isSupportTalking:" + authorizationInfo.getSupportTalking());
                // Example: a found cloud device of sub-category FRONT_BACK_NVR always gets false,
                // any other found device defers to CloudDeviceUtil.isTalkSupported, and no device
                // falls back to supportTalking.
                return cloudDevice == null ? authorizationInfo.getSupportTalking() : cloudDevice.getSubCategory() == DeviceSubCategory.FRONT_BACK_NVR ? false : CloudDeviceUtil.isTalkSupported(cloudDevice);
            case PTZ:
                return cloudDevice == null ? authorizationInfo.getSupportPTZ() : CloudDeviceUtil.isPtzSupported(cloudDevice);
            case FISH_EYE:
                return cloudDevice == null ? authorizationInfo.getSupportFishWide() : CloudDeviceUtil.isFishWideSupported(cloudDevice);
            default:
                // Not reached for items that passed isFilterItem, since all five are handled
                // above.
                return false;
        }
    }

    // 当前控件是否需要过滤
    private synchronized boolean isFilterItem(TOOLBAR_ITEM itemName) {
        // A null item counts as not filtered, so both public checks return true for it.
        if (itemName != null) {
            for (TOOLBAR_ITEM item : filterItems) {
                if (itemName.equals(item)) {
                    return true;
                }
            }
        }
        return false;
    }
}
