/*
 * Process-wide store of camera descriptions for playback. It holds a known-camera list, a cached
 * list looked up by channel number, and a selected list rebuilt from known cameras by device
 * address. Each list is locked on itself, and the getters hand out shallow copies, so callers
 * iterate without the lock but share the CameraInfo objects. It also keeps a copy of the camera
 * being played and plain playing and muted flags. Device names and per-device renames go through
 * DeviceRepository and FrontBackStore rather than these lists.
 */
package hik.pm.business.augustus.video.manager;

import android.text.TextUtils;

import hik.pm.business.augustus.video.entity.CameraInfo;
import hik.pm.service.coredata.frontback.entity.Camera;
import hik.pm.service.coredata.frontback.entity.FrontBackDevice;
import hik.pm.service.coredata.frontback.store.FrontBackStore;
import hik.pm.service.ezviz.device.data.source.DeviceRepository;
import hik.pm.service.ezviz.device.model.DataResult;
import hik.pm.service.ezviz.device.model.DeviceModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlayCameraManager {
    private static volatile PlayCameraManager instance = null;

    private final ArrayList<CameraInfo> cameras = new ArrayList<CameraInfo>();

    private final ArrayList<CameraInfo> cachedCameras = new ArrayList<CameraInfo>();
    private final ArrayList<CameraInfo> selectedCameras = new ArrayList<CameraInfo>();

    private CameraInfo currentCamera = null;
    /**
     * These flags and currentCamera are read and written without any lock.
     */
    private boolean playing = false,
                    muted = false;

    private PlayCameraManager() {

    }

    public static PlayCameraManager getInstance() {
        if (instance == null) {
            synchronized (PlayCameraManager.class) {
                if (instance == null) {
                    instance = new PlayCameraManager();
                }
            }
        }
        return instance;
    }

    public void clearCameras() {
        synchronized (cameras) {
            cameras.clear();
        }
    }

    public void clearCachedCameras(){
        synchronized (cachedCameras){
            cachedCameras.clear();
        }

        // Clearing the cache also forgets the current camera.
        currentCamera = null;
    }

    public void addCameras(ArrayList<CameraInfo> cameraInfos) {
        synchronized (cameras) {
            cameras.addAll(cameraInfos);
        }
    }

    public String getCameraName(String address, int channelNo) {
        CameraInfo cameraInfo = findCamera(address, channelNo);
        if (cameraInfo == null) {
            return "";
        }

        return cameraInfo.getName();
    }

    public String getCameraAddress(String address, int channelNo) {
        CameraInfo cameraInfo = findCamera(address, channelNo);
        if (cameraInfo == null) {
            return "";
        }

        // Returns the serial number field, which is the field setCameraName writes.
        return cameraInfo.getSerialNumber();
    }

    public CameraInfo findCamera(String address, int channelNo) {
        // An empty or null address, or a negative channel, returns null before the lock is taken.
        if (TextUtils.isEmpty(address) || channelNo < 0) {
            return null;
        }

        synchronized (cameras) {
            for (CameraInfo cameraInfo : cameras) {
                // The channel is compared with each entry's stream type, and the first match wins.
                if (address.equals(cameraInfo.getAddress()) && channelNo == cameraInfo.getStreamType()) {
                    return cameraInfo;
                }
            }
        }

        return null;
    }

    public List<CameraInfo> findCamerasByDevice(String address) {
        synchronized (cameras) {
            List<CameraInfo> cars = new ArrayList<>();

            if (TextUtils.isEmpty(address)) {
                return cars;
            }

            for (CameraInfo cameraInfo : cameras) {
                if (address.equals(cameraInfo.getAddress())) {
                    cars.add(cameraInfo);
                }
            }

            return cars;
        }
    }

    public void setCameraName(String address, int channelNo, String name) {
        if (TextUtils.isEmpty(address) || channelNo < 0) {
            return;
        }

        synchronized (cameras) {
            for (CameraInfo cameraInfo : cameras) {
                if (address.equals(cameraInfo.getAddress()) && channelNo == cameraInfo.getStreamType()) {
                    // The new name goes into the serial number field; only the first matching
                    // entry changes.
                    cameraInfo.setSerialNumber(name);
                    break;
                }
            }
        }

    }

    /**
     * Renames the camera inside the FrontBackStore device, not in this class's lists. The device
     * must exist there; the assert checks this only when assertions are enabled.
     */
    public void setDeviceCameraName(String address, int channelNo, String name) {
        if (TextUtils.isEmpty(address) || channelNo < 0) {
            return;
        }

        FrontBackDevice fronyBackDevice
                = FrontBackStore.getInstance().getDevice(address);
        assert fronyBackDevice != null;

        Iterator<Camera> cameraIterator = fronyBackDevice.getCameras().iterator();
        Camera camera = null;
        while (cameraIterator.hasNext()) {
            camera = cameraIterator.next();
            if (address.equals(camera.getDeviceSerialNo())
                    && channelNo == camera.getCameraNo()) {
                camera.setCameraName(name);
                break;
            }
        }
    }

    public void addCachedCameras(ArrayList<CameraInfo> cameraInfos) {
        synchronized (cachedCameras) {
            cachedCameras.addAll(cameraInfos);
        }
    }

    public CameraInfo findCachedCamera(int cameraId) {
        synchronized (cachedCameras) {
            for (CameraInfo cameraInfo : cachedCameras) {
                // The id is matched against the entry's channel number, the same value
                // getNextCameraId takes its maximum over.
                if (cameraId == cameraInfo.getChannelNo()) {
                    return cameraInfo;
                }
            }
        }

        return null;
    }

    public ArrayList<CameraInfo> getCachedCameras() {
        synchronized (cachedCameras) {
            return (ArrayList<CameraInfo>) cachedCameras.clone();
        }
    }

    /**
     * Null clears the current camera. Otherwise four fields are copied into one object that is
     * reused across calls, so a reference from getCurrentCamera sees later changes. Uncopied
     * fields keep their values from construction.
     */
    public void setCurrentCamera(CameraInfo cameraInfo) {
        if (cameraInfo == null) {
            currentCamera = null;
            return;
        }

        if (currentCamera == null) {
            currentCamera = new CameraInfo();
        }

        currentCamera.setAddress(cameraInfo.getAddress());
        currentCamera.setName(cameraInfo.getName());
        currentCamera.setStreamType(cameraInfo.getStreamType());
        currentCamera.setSerialNumber(cameraInfo.getSerialNumber());
    }

    public CameraInfo getCurrentCamera() {
        return currentCamera;
    }

    /**
     * Returns one more than the largest cached channel number, counting from 0. An empty cache
     * gives 1, and channels 2, 5 and 3 give 6; negative channels never raise the result.
     */
    public int getNextCameraId() {
        synchronized (cachedCameras) {
            int id = 0;
            for (CameraInfo cameraInfo : cachedCameras) {
                if (id < cameraInfo.getChannelNo()) {
                    id = cameraInfo.getChannelNo();
                }
            }

            return id + 1;
        }
    }

    public ArrayList<CameraInfo> getCameras() {
        synchronized (cameras) {
            return (ArrayList<CameraInfo>) cameras.clone();
        }
    }

    public ArrayList<CameraInfo> getSelectedCameras() {
        synchronized (selectedCameras) {
            return (ArrayList<CameraInfo>) selectedCameras.clone();
        }
    }

    public void setSelectedDevices(List<String> serialNumbers) {
        // Holds the selectedCameras lock and then, through findCamerasByDevice, takes the cameras
        // lock; code needing both must take them in this order.
        synchronized (selectedCameras) {
            selectedCameras.clear();

            // Drops repeated serials while keeping first-seen order (A, B, A becomes A, B), so no
            // device's cameras are added twice.
            List<String> serialNumbersUnique = new ArrayList<>();
            for (String serialNumber:serialNumbers) {
                if (!serialNumbersUnique.contains(serialNumber)) {
                    serialNumbersUnique.add(serialNumber);
                }
            }

            for (String serialNumber : serialNumbersUnique) {
                List<CameraInfo> cars = findCamerasByDevice(serialNumber);
                selectedCameras.addAll(cars);
            }
        }
    }

    public boolean hasUniqueCamera(String serialNumber) {
        synchronized (cameras) {
            int count = 0;
            for (CameraInfo cameraInfo : cameras) {
                // Every entry needs a non-null address here, and the result is true only when
                // exactly one entry matches.
                if (cameraInfo.getAddress().equals(serialNumber)) {
                    ++count;
                }
            }

            return (count == 1);
        }
    }

    public String getDeviceName(String serialNumber) {
        DeviceRepository repository = DeviceRepository.getInstance();
        DataResult<DeviceModel> result = repository.getDevice(serialNumber);
        // A failed repository lookup yields the empty string.
        return result.isSuccess() ? result.getData().getName() : "";
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
