/*
 * Turns vertical drags on the alarm box host into a pull-to-zoom gesture. While the scroll view is
 * at its top, downward movement enlarges the image and its container through the host view and
 * fades in an overlay. Releasing animates them back and may fire the refresh listener. All state
 * lives in the shared AlarmBoxHostView fields, so hostView must be assigned before the first touch
 * arrives.
 */
package hik.pm.business.alarmhost.view.alarm_box;

import android.view.MotionEvent;
import android.view.View;

class AlarmBoxHostTouchListener implements View.OnTouchListener {
    AlarmBoxHostView hostView;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        /**
         * 获取MatchParent的对象的measureWidth、measureHeight
         */
        if (hostView.imageWidth <= 0 || hostView.imageHeight <= 0) {
            hostView.imageWidth = hostView.imageView.getMeasuredWidth();
            hostView.imageHeight = hostView.imageView.getMeasuredHeight();
        }
        if (hostView.zoomWidth <= 0 || hostView.zoomHeight <= 0) {
            hostView.zoomWidth = hostView.zoomLayout.getMeasuredWidth();
            hostView.zoomHeight = hostView.zoomLayout.getMeasuredHeight();
        }

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // A pull only begins while the scroll view sits at its top, and the first such
                // move records the start point, so pullDistance starts at zero; scrolled content
                // leaves the event to the scroll view.
                if (!hostView.isPulling) {
                    if (hostView.scrollView.getScrollY() == 0) {
                        hostView.touchStartY = event.getY();
                    } else {
                        break;
                    }
                }
                hostView.pullDistance = event.getY() - hostView.touchStartY;
                if (hostView.pullDistance < 0) {
                    break;
                }

                // Example: a 200 px finger drag with pullRatio 0.5 grows the views by 100 px.
                int value = (int) (hostView.pullDistance * hostView.pullRatio);

                hostView.isPulling = true;
                hostView.scaleViews(value);
                //绘制提示界面的渐变
                float overlayAlpha = hostView.pullDistance / hostView.refreshThreshold;
                overlayAlpha = overlayAlpha > 1f ? 1f : overlayAlpha;
                hostView.overlayView.setAlpha(overlayAlpha);
                return true;
            case MotionEvent.ACTION_UP:
                hostView.isPulling = false;
                hostView.restoreWithAnimation();
                /**
                 * 到达刷新阈值，触发刷新
                 */
                if (hostView.pullDistance > hostView.refreshThreshold * hostView.pullRatio) {
                    hostView.overlayView.setAlpha(1f);
                    if (hostView.refreshListener != null) {
                        hostView.refreshListener.onRefresh();
                    }
                } else {
                    hostView.overlayView.setAlpha(0f);
                }
                break;
        }
        // Returning false for every event except a handled move lets the scroll view keep
        // processing downs, ups and ordinary scrolling.
        return false;
    }
}
