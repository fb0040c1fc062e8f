/*
 * Wraps one full-size SurfaceView whose callbacks drive the whole lifecycle: surfaceCreated opens
 * the camera, starts its preview and starts a decode thread, and surfaceDestroyed stops and
 * releases both. Frames are taken one at a time. requestFrame registers a one-shot preview
 * callback, the frame is decoded on the background handler, and the result is posted back to the
 * main thread, which either stops or asks for the next frame. The scanning flag and the camera
 * field gate this loop, so it ends on the first accepted text or when the surface goes away.
 */
package hik.pm.tool.qrcode;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import hik.pm.tool.qrcode.camera.open.OpenCamera;
import hik.pm.tool.qrcode.camera.open.OpenCameraInterface;

/**
 * Camera preview that reads QR codes: from the moment its surface exists it opens the back camera,
 * decodes preview frames inside the frame that the listener gives ({@link
 * QrScannerListener#calculateScanFrame}, in view coordinates; the whole frame when left empty) and
 * hands each text to {@link QrScannerListener#onScanResult}, which answers true to stop scanning.
 */
public class QrCodeScannerView extends FrameLayout implements SurfaceHolder.Callback {

    public enum ScanException {
        START_CAMERA_FAILED,
        SURFACE_INVALID
    }

    public interface QrScannerListener {
        /**
         * @return true when the text is what the page wanted: scanning stops
         */
        boolean onScanResult(String qrCodeText);

        /**
         * Sets the area to decode, in this view's coordinates.
         */
        void calculateScanFrame(Rect scanFrame);

        void onScanError(ScanException exception);
    }

    /**
     * Results are posted here so the listener's onScanResult runs on the main thread while
     * decoding stays on decodeThread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One reader serves every frame; only the decode thread uses it, and it is reset after each
     * attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private QrScannerListener listener;
    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private boolean scanning;

    public QrCodeScannerView(Context context) {
        this(context, null);
    }

    public QrCodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    public void setOnScanResultListener(QrScannerListener listener) {
        this.listener = listener;
    }

    public void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // A mode the camera does not list is ignored without error; getSupportedFlashModes returns
        // null on a camera without flash modes, hence the null check.
        if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!holder.getSurface().isValid()) {
            reportError(ScanException.SURFACE_INVALID);
            return;
        }
        try {
            OpenCamera openCamera = OpenCameraInterface.open(-1);
            if (openCamera == null) {
                reportError(ScanException.START_CAMERA_FAILED);
                return;
            }
            camera = openCamera.getCamera();
            camera.setDisplayOrientation(openCamera.getOrientation());
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            // A camera opened before the failure is released here, so it is not kept after the
            // error is reported.
            releaseCamera();
            reportError(ScanException.START_CAMERA_FAILED);
            return;
        }
        // The decode thread starts only after the preview has started, so none of the early
        // returns above leaves a thread behind.
        decodeThread = new HandlerThread("QrCodeDecode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        // Set before the first request, because requestFrame does nothing while it is false.
        scanning = true;
        requestFrame();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        scanning = false;
        releaseCamera();
        if (decodeThread != null) {
            // quitSafely lets a decode already posted finish; its result then calls requestFrame,
            // which does nothing because scanning is false and camera is null.
            decodeThread.quitSafely();
            decodeThread = null;
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void reportError(ScanException exception) {
        if (listener != null) {
            listener.onScanError(exception);
        }
    }

    private void requestFrame() {
        if (scanning && camera != null) {
            // One-shot: a new frame is requested only after the previous decode has been answered,
            // so frames never pile up on the decode thread.
            camera.setOneShotPreviewCallback((data, previewCamera) -> {
                Camera.Size size = previewCamera.getParameters().getPreviewSize();
                decodeHandler.post(() -> decode(data, size.width, size.height));
            });
        }
    }

    private void decode(byte[] data, int frameWidth, int frameHeight) {
        Rect area = new Rect();
        if (listener != null) {
            listener.calculateScanFrame(area);
        }
        // The preview runs landscape: the view's x follows the frame's y and the other way round.
        Rect crop = new Rect(0, 0, frameWidth, frameHeight);
        if (!area.isEmpty() && getWidth() > 0 && getHeight() > 0) {
            // Example, with a 1280x720 frame in a 720x1280 view: area (left 100, top 400, right
            // 620, bottom 920) gives crop left 400*1280/1280=400, top 100*720/720=100, right 920
            // and bottom 620. The view's height scales to frameWidth and its width scales to
            // frameHeight.
            crop.set(area.top * frameWidth / getHeight(), area.left * frameHeight / getWidth(),
                    area.bottom * frameWidth / getHeight(), area.right * frameHeight / getWidth());
            // intersect clips the crop to the frame; when the two do not overlap at all, the whole
            // frame is decoded instead.
            if (!crop.intersect(0, 0, frameWidth, frameHeight)) {
                crop.set(0, 0, frameWidth, frameHeight);
            }
        }
        String text = null;
        try {
            // PlanarYUVLuminanceSource throws IllegalArgumentException when the crop goes beyond
            // the frame, and the catch treats that like a frame without a code.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, frameWidth, frameHeight,
                    crop.left, crop.top, crop.width(), crop.height(), false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            text = result.getText();
        } catch (ReaderException | IllegalArgumentException notFound) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        final String found = text;
        mainHandler.post(() -> {
            // A missing text or a false answer keeps the loop going with another frame; setting
            // scanning to false only stops decoding, and the camera keeps previewing until the
            // surface is destroyed.
            if (found != null && listener != null && listener.onScanResult(found)) {
                scanning = false;
            } else {
                requestFrame();
            }
        });
    }
}
