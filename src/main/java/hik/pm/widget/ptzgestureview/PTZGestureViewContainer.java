/*
 * Hosts one PTZGestureView created in code, resizes it on each measure pass, and passes listener
 * and gesture-detector setters through to it, so callers never reach the inner view.
 */
package hik.pm.widget.ptzgestureview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.LinearLayout;

public class PTZGestureViewContainer extends LinearLayout {
    private PTZGestureView gestureView;

    public PTZGestureViewContainer(Context context) {
        super(context);
        initView();
    }

    public PTZGestureViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PTZGestureViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        gestureView = new PTZGestureView(getContext());
        gestureView.setBackgroundColor(0xff00ff);
        addView(gestureView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        int width = maxWidth;
        int height = maxHeight;
        int marginTop = 0;
        int marginBottom = 0;
        // In portrait, the child's height is 0.923 of the available width, centred by splitting
        // the leftover height into equal margins. For example, 1080 by 1500 gives a height of 996
        // and margins of 252. Otherwise the child fills the full spec size.
        if (this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //如果是竖屏
            height = (int) ((float) maxWidth * 0.923f);
            marginTop = (maxHeight - height) / 2;
            marginBottom = marginTop;
        }

        LinearLayout.LayoutParams layoutParams = (LayoutParams) gestureView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.setMargins(0, marginTop, 0, marginBottom);
        gestureView.setLayoutParams(layoutParams);
        // The layout params are set before super.onMeasure so the child is measured at the new
        // size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnArrowActionListener(PTZGestureView.OnArrowActionListener d) {
        this.gestureView.setOnArrowActionListener(d);
    }

    public void setOnZoomActionListener(PTZGestureView.OnZoomActionListener e) {
        this.gestureView.setOnZoomActionListener(e);
    }

    public void setGestureDetector(GestureDetector d) {
        this.gestureView.setGestureDetector(d);
    }
}
