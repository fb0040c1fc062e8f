/*
 * Intercepts touches on a RecyclerView and feeds them to a gesture detector, which passes taps and
 * long presses on list items to an item click listener. While this listener is null, gestures are
 * ignored.
 */
package hik.pm.business.augustus.video.main.list;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 手势识别成功后转发的接口
 */

public class RecyclerViewItemTouchListener extends RecyclerView.SimpleOnItemTouchListener {
    OnItemClickListener itemClickListener;
    private GestureDetectorCompat gestureDetector;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector is built on the first intercepted event, because that is where the
        // RecyclerView and its context first become available. The back-reference lets
        // ItemGestureListener read itemClickListener.
        if (gestureDetector == null) {
            ItemGestureListener gestureListener = new ItemGestureListener();
            gestureListener.recyclerView = rv;
            gestureListener.touchListener = this;
            gestureDetector = new GestureDetectorCompat(rv.getContext(), gestureListener);
        }
        gestureDetector.onTouchEvent(e);
        // Always returning false leaves events with the RecyclerView and its children, so
        // scrolling and child clicks still work.
        return false;
    }

    interface OnItemClickListener {
        public void onItemClick(View view);
        public void onItemLongClick(View view);
    }

}
