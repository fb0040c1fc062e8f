/*
 * Turns single taps and long presses on a RecyclerView into item callbacks. Each gesture's
 * coordinates are hit-tested against the list's child views, and the child that was hit goes to
 * the item click listener held by the owning RecyclerViewItemTouchListener.
 */
package hik.pm.business.augustus.video.main.list;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 获取手势识别结果，找到item view，然后使用Recyclerview监听事件转发
 */
class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * RecyclerViewItemTouchListener assigns both fields right after construction, and the
     * callbacks below use them without null checks.
     */
    RecyclerView recyclerView;
    RecyclerViewItemTouchListener touchListener;

    /**
     * Returns true whether or not a child was hit. A tap on empty space, or with no listener set,
     * is dropped silently.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        View item = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (item != null && touchListener.itemClickListener != null) {
            touchListener.itemClickListener.onItemClick(item);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        View item = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (item != null && touchListener.itemClickListener != null) {
            touchListener.itemClickListener.onItemLongClick(item);
        }
    }
}
