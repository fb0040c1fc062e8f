/*
 * Inflates one of two PTZ control layouts into itself and wires its zoom buttons and PTZView to
 * one OnDirectionListener. setControlMode must run before setOnDirectionListener, because the
 * latter calls into ptzView, which only bindViews assigns. A zoom button press reports a start,
 * and a release or cancel reports a stop. The listener is read at touch time, so it can be set
 * after binding.
 */
package hik.pm.widget.ptzview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class PTZContainer extends FrameLayout {
    private OnDirectionListener directionListener;
    private ImageView zoomInView;
    private ImageView zoomOutView;
    private PTZView ptzView;
    private View controlView;

    public PTZContainer(Context context) {
        this(context, null);
    }

    public PTZContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDirectionListener(OnDirectionListener d) {
        this.directionListener = d;
        this.ptzView.setOnDirectionListener(directionListener);
    }

    public void setControlMode(int mode) {
        // Mode 1 selects the landscape layout and any other value selects the other one. With
        // attachToRoot true, inflate returns this container, so bindViews searches it.
        if (mode == 1) {
            controlView = LayoutInflater.from(getContext()).inflate(R.layout.widget_landscape_ptz_layout, this, true);
        } else {
            controlView = LayoutInflater.from(getContext()).inflate(R.layout.widget_pv_ptz_view, this, true);
        }
        bindViews(getContext());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindViews(Context context) {
        zoomInView = controlView.findViewById(R.id.ivZoomIn);
        zoomOutView = controlView.findViewById(R.id.ivZoomOut);
        ptzView = controlView.findViewById(R.id.ptzView);

        ptzView.setAutoTrack(true);
        // Down sends ZOOM_IN with over true and stop false; up or cancel sends over false and stop
        // true. Returning true keeps the button receiving the rest of the touch.
        zoomInView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (directionListener != null) {
                        directionListener.onPtzStateChanged(PTZCmd.ZOOM_IN, true, false);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    if (directionListener != null) {
                        directionListener.onPtzStateChanged(PTZCmd.ZOOM_IN, false, true);
                    }
                }
                return true;
            }
        });

        // Same press and release pattern as zoom in, but sent through onPtzSubStateChanged with
        // ZOOM_OUT.
        zoomOutView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (directionListener != null) {
                        directionListener.onPtzSubStateChanged(PTZCmd.ZOOM_OUT, true, false);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    if (directionListener != null) {
                        directionListener.onPtzSubStateChanged(PTZCmd.ZOOM_OUT, false, true);
                    }
                }
                return true;
            }
        });
    }

}
