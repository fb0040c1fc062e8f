package hik.pm.tool.qrcode.camera.open;

import android.hardware.Camera;
import android.util.Log;

/**
 * @ClassName OpenCameraInterface
 * @Description java类作用描述:Abstraction over the {@link Camera} API that helps open them and return their metadata.
 */

public final class OpenCameraInterface {

    private static final String TAG = OpenCameraInterface.class.getName();

    private OpenCameraInterface() {
    }

    /**
     * Opens the requested camera with {@link android.hardware.Camera#open(int)},
     * if one exists.
     *
     * @param cameraId camera ID of the camera to use. A negative value means "no preference"
     * @return handle to {@link OpenCamera} that was opened, or null
     */

    public static OpenCamera open(int cameraId) {
        int numCameras = Camera.getNumberOfCameras();

        // With zero cameras this returns null before any CameraInfo lookup, so callers must handle
        // null.
        if (numCameras == 0) {
            Log.w(TAG, "No cameras!");
            return null;
        }
        // Any negative ID means no preference. Zero and above is taken as an exact camera index.
        boolean explicitRequest = cameraId >= 0;

        Camera.CameraInfo selectedCameraInfo = null;

        if (!explicitRequest) {
            //Select the first back-facing camera; if none, index ends at numCameras
            int index = 0;
            while (index < numCameras) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(index, cameraInfo);
                // The raw facing value is mapped by ordinal, so BACK and FRONT must keep their
                // order. A facing value outside 0..1 would throw ArrayIndexOutOfBoundsException.
                CameraFacing reportedFacing = CameraFacing.values()[cameraInfo.facing];
                if (reportedFacing == CameraFacing.BACK) {
                    selectedCameraInfo = cameraInfo;
                    break;
                }
                index++;
            }
            // When no back camera is found, index equals numCameras, which routes to the fallback
            // branch below.
            cameraId = index;
        } else if (cameraId < numCameras) {
            selectedCameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, selectedCameraInfo);
        }

        Camera camera;
        // For the default path this separates "found a back camera" from "none found". For an
        // explicit request it rejects IDs past the last camera.
        if (cameraId < numCameras) {
            Log.i(TAG, "Opening camera #" + cameraId);
            camera = Camera.open(cameraId);
        } else {
            if (explicitRequest) {
                Log.w(TAG, "Requested camera does not exist: " + cameraId);
                camera = null;
            } else {
                Log.i(TAG, "No camera facing " + CameraFacing.BACK + "; returning camera #0");
                camera = Camera.open(0);
                cameraId = 0;
                // Info is reloaded for camera 0 so facing and orientation match the camera
                // actually opened.
                selectedCameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(0, selectedCameraInfo);
            }
        }

        // Only the out-of-range explicit request reaches here with a null camera.
        if (camera == null) {
            return null;
        }
        Log.i(TAG, "Camera orientation is " + selectedCameraInfo.orientation);
        return new OpenCamera(cameraId, camera, CameraFacing.values()[selectedCameraInfo.facing],
                selectedCameraInfo.orientation);
    }
}
