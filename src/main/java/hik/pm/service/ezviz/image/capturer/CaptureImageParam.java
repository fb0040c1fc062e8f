package hik.pm.service.ezviz.image.capturer;

/**
 * A frame captured from a camera's live view, to be kept as the camera's cover: the camera id
 * and index, and the JPEG bytes with their length and picture size.
 */
public class CaptureImageParam {
    public String cameraId;
    public int cameraIndex;
    public byte[] pixels;
    public int length;
    public int width;
    public int height;
}
