/*
 * Process-wide registry of Camera objects, created lazily as a singleton. Cameras are appended or
 * all cleared together, then looked up by serial alone or by serial plus channel number. Every
 * access to the list holds the list's own monitor, so calls from different threads do not
 * interleave on it.
 */
package hik.pm.service.coredata.smartlock.store;

import android.text.TextUtils;

import hik.pm.service.coredata.smartlock.entity.Camera;

import java.util.ArrayList;

public class CameraStore {
    private static volatile CameraStore mSingleton = null;
    private ArrayList<Camera> mCameraList = new ArrayList<>();

    private CameraStore() {

    }

    /**
     * 单例模式
     */
    public static CameraStore getInstance() {
        if (mSingleton == null) {
            synchronized (CameraStore.class) {
                if (mSingleton == null) {
                    mSingleton = new CameraStore();
                }
            }
        }
        return mSingleton;
    }

    public void resetCameraList() {
        synchronized (mCameraList) {
            mCameraList.clear();
        }
    }

    public void addCamera(Camera camera) {
        synchronized (mCameraList) {
            mCameraList.add(camera);
        }
    }

    /**
     * Returns the first stored camera with that serial, whatever its channel; a null or empty
     * serial returns null without scanning.
     */
    public Camera getCameraBySerial(String deviceSerial) {
        Camera result = null;
        if (TextUtils.isEmpty(deviceSerial)) {
            return result;
        }
        synchronized (mCameraList) {
            for (Camera camera : mCameraList) {
                if (deviceSerial.equals(camera.getDeviceSerial())) {
                    result = camera;
                    break;
                }
            }
        }
        return result;
    }

    public Camera getCamera(String deviceSerial, int channelNo) {
        Camera result = null;
        // A negative channel returns null before the lock is taken; otherwise both serial and
        // channel must match.
        if (TextUtils.isEmpty(deviceSerial) || channelNo < 0) {
            return result;
        }
        synchronized (mCameraList) {
            for (Camera camera : mCameraList) {
                if (deviceSerial.equals(camera.getDeviceSerial()) && channelNo == camera.getChannelNo()) {
                    result = camera;
                    break;
                }
            }
        }
        return result;
    }
}
