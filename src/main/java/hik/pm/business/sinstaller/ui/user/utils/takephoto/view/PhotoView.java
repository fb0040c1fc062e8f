/*
 * Scales the whole view by pinch, clamped between 1x and 4x, while zoomable is set, which is the
 * default. Touches go to a ScaleGestureDetector first. Only single-pointer events also reach the
 * ImageView's own handling. While zoomable, the view claims every event so the gesture stays with
 * it; when off, it behaves like a plain image view.
 */
package hik.pm.business.sinstaller.ui.user.utils.takephoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that a pinch zooms (1x to 4x) while zooming is on.
 */
public class PhotoView extends AppCompatImageView {
    private final ScaleGestureDetector detector;
    private boolean zoomable = true;
    /**
     * Persists across gestures, so each new pinch continues from the last scale.
     */
    private float scale = 1f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The factor multiplies the running scale, then the result is clamped. At 3.5, a
                // factor of 1.5 gives 5.25, which is held to 4. At 1, a factor of 0.8 gives 0.8,
                // which is held to 1.
                scale = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomable) {
            detector.onTouchEvent(event);
            if (event.getPointerCount() <= 1) {
                super.onTouchEvent(event);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
