package hik.pm.tool.qrcode.camera.open;

/**
 * @ClassName CameraFacing
 * @Description java类作用描述:The direction a camera faces; the ordinal matches {@link android.hardware.Camera.CameraInfo#facing}
 */

public enum CameraFacing {
    /**
     * The facing value in {@link android.hardware.Camera.CameraInfo} : {@value CameraInfo#CAMERA_FACING_BACK}
     */
    BACK,    // must be value 0 !
    /**
     * The facing value in {@link android.hardware.Camera.CameraInfo} : {@value CameraInfo#CAMERA_FACING_FRONT}
     */
    FRONT    // must be value 1!
}
