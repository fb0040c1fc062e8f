package hik.pm.tool.qrcode.camera.open;

import android.hardware.Camera;

/**
 * @ClassName OpenCamera
 * @Description java类作用描述:Encapsulates a {@link android.hardware.Camera} and information about it.
 */

public final class OpenCamera {
    private final int cameraId;
    private final Camera camera;
    private final CameraFacing facing;
    private final int orientation;

    /**
     * Values are stored as given with no checks. open() never passes a null camera, but other
     * callers could.
     */
    public OpenCamera(int cameraId, Camera camera, CameraFacing facing, int orientation) {
        this.cameraId = cameraId;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }

    public Camera getCamera() {
        return camera;
    }

    public CameraFacing getFacing() {
        return facing;
    }

    /**
     * Returns the orientation reported for the camera.
     *
     * @see android.hardware.Camera.CameraInfo#orientation
     */
    public int getOrientation() {
        return orientation;
    }

    @Override
    public String toString() {
        // Example: camera 0 facing back at 90 degrees prints "Camera #0 : BACK,90".
        return "Camera #" + cameraId + " : " + facing + ',' + orientation;
    }
}
