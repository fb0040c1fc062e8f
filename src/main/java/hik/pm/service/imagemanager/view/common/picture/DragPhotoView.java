/*
 * Moves the image with the finger once a vertical drag passes a threshold, and puts it back when
 * the finger lifts. onTouchEvent keeps the press point and the dragging flag between events. The
 * listener hears once when a drag starts and once when it ends, and a press that never became a
 * drag ends in performClick on ACTION_UP.
 */
package hik.pm.service.imagemanager.view.common.picture;

import android.content.Context;
import android.view.MotionEvent;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * A full-screen photo that follows a finger dragging it: the drag listener hears when a drag
 * starts and ends, a tap without a drag is a click, and reset puts the photo back in place.
 */
public class DragPhotoView extends AppCompatImageView {
    /**
     * Raw screen coordinates of the press, so the reference point does not shift while the view's
     * own translation changes.
     */
    private float downX;
    private float downY;
    private boolean dragging;
    private OnDragListener dragListener;

    public interface OnDragListener {
        void onDragStart();

        void onDragEnd();
    }

    public DragPhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void reset() {
        dragging = false;
        setTranslationX(0);
        setTranslationY(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downY;
                // Only vertical movement starts a drag. A finger moving 21 px down gives dy 21 >
                // 20 and starts one; a purely horizontal move never does, however long it is.
                if (!dragging && Math.abs(dy) > 20) {
                    dragging = true;
                    if (dragListener != null) {
                        dragListener.onDragStart();
                    }
                }
                if (dragging) {
                    // Both offsets are measured from the press point, not from where the threshold
                    // was crossed, so the photo sits under the finger instead of lagging 20 px
                    // behind it.
                    setTranslationX(event.getRawX() - downX);
                    setTranslationY(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both end a drag and reset the offsets before the listener is told;
                // a cancel without a drag produces no click.
                if (dragging) {
                    reset();
                    if (dragListener != null) {
                        dragListener.onDragEnd();
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
