/*
 * A GridView that lets the user long-press a cell and drag a translucent snapshot of it, which
 * floats in a separate window. Crossing another cell swaps the two in the adapter and animates the
 * cells in between into their new places. dispatchTouchEvent arms a delayed long-press runnable on
 * touch-down and records the snapshot and offsets. That runnable hides the cell and shows the
 * overlay. onTouchEvent then moves the overlay, triggers swaps and auto-scrolls near the top or
 * bottom edge. Lifting or cancelling the touch restores the cell, tells the adapter -1 and removes
 * the overlay. The adapter must implement DragGridBaseAdapter.
 */
package hik.pm.business.visualintercom.ui.setting.smarthomesetting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

public class DragGridView extends GridView {

    /* 拖动变量 */
    private int dragPosition; // 拖动项的位置
    /**
     * The child view under the initial touch; it is hidden while dragging and checked against
     * finger moves before the long press fires.
     */
    private View dragItemView = null;
    private Bitmap dragBitmap; // 拖动的镜像
    private ImageView dragImageView;
    private int pointOffsetX; // 按下点到所在item和左边和顶边的距离
    private int pointOffsetY;
    /**
     * Screen coordinates minus view coordinates at touch-down, used to turn finger positions in
     * the grid into overlay positions on screen.
     */
    private int rawOffsetX;// 相对于屏幕的坐标
    private int rawOffsetY;
    private boolean isAnimating = true; // 为 false 时动画正在移动，不接受移动指令
    private boolean isDragging = false;// 是否在拖动状态
    /**
     * Default wait before a press becomes a drag; setDragResponseMS changes it.
     */
    private long dragResponseMS = 1000;// 长按的毫秒数

    /* 其他 */
    private int scrollUpThreshold;// 上滚动边界值
    /**
     * Both thresholds are recomputed on each touch-down as the top and bottom fifths of the grid
     * height. For example, a height of 1000 gives 200 and 800.
     */
    private int scrollDownThreshold;// 下滚动边界值
    private int touchDownX;
    private int touchDownY;
    /**
     * Last finger position seen during a drag; autoScrollRunnable reads touchMoveY to decide the
     * scroll direction.
     */
    private int touchMoveX;
    private int touchMoveY;

    private Vibrator vibrator; // 震动器
    private int statusBarHeight;// 状态栏高度

    private WindowManager.LayoutParams dragLayoutParams;
    private WindowManager windowManager;

    private DragGridBaseAdapter dragAdapter;
    private int numColumns;
    private boolean isNumColumnsSet;
    private int columnWidth;
    private int horizontalSpacing;
    private Handler dragHandler = new Handler();
    /**
     * Runs after the long-press delay unless it was cancelled by leaving the cell or lifting the
     * finger. It marks the drag as active, vibrates for 50 ms and makes the cell invisible, so the
     * cell keeps its space. It then shows the snapshot at the touch-down point.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            isDragging = true;

            vibrator.vibrate(50);
            dragItemView.setVisibility(View.INVISIBLE);
            showDragImage(dragBitmap, touchDownX, touchDownY);
        }
    };

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        statusBarHeight = getStatusBarHeight(context);

        // if num columns wasn't explicitly set, make sure it's marked as
        // -1
        if (!isNumColumnsSet) {
            // With no explicit setNumColumns, the stored count stays AUTO_FIT; animateReorder asks
            // getNumColumns() for the laid-out count instead.
            numColumns = AUTO_FIT;
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The adapter is attached by super first; an adapter that does not implement
        // DragGridBaseAdapter then causes an IllegalStateException.
        super.setAdapter(adapter);
        if (adapter instanceof DragGridBaseAdapter) {
            dragAdapter = (DragGridBaseAdapter) adapter;
        } else {
            throw new IllegalStateException("the adapter must be implements DragGridAdapter");
        }

    }

    @Override
    public void setNumColumns(int numColumns) {
        // The stored value stays AUTO_FIT unless set here; animateReorder reads the laid-out
        // column count instead.
        super.setNumColumns(numColumns);
        isNumColumnsSet = true;
        this.numColumns = numColumns;
    }

    @Override
    public void setColumnWidth(int columnWidth) {
        super.setColumnWidth(columnWidth);
        this.columnWidth = columnWidth;
    }

    @Override
    public void setHorizontalSpacing(int horizontalSpacing) {
        super.setHorizontalSpacing(horizontalSpacing);
        this.horizontalSpacing = horizontalSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 展开全部内容，不在内部滚动
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's size bits. With
        // AT_MOST, the grid therefore measures to the full height of all its rows.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * 设长按的毫秒数
     */
    public void setDragResponseMS(long dragResponseMS) {
        this.dragResponseMS = dragResponseMS;
    }

    public void setDrag(boolean drag) {
        // Sets the drag flag directly, without starting or stopping the overlay.
        isDragging = drag;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Handled in dispatch rather than onTouchEvent so these steps run even when a child
        // consumes the touch; every case still falls through to super.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) ev.getX();
                touchDownY = (int) ev.getY();
                dragPosition = pointToPosition(touchDownX, touchDownY);
                // A touch outside any cell never arms the long press.
                if (dragPosition == AdapterView.INVALID_POSITION) {
                    return super.dispatchTouchEvent(ev);
                }
                dragHandler.postDelayed(longPressRunnable, dragResponseMS);
                dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
                // Offsets from the cell's top-left corner to the finger keep the snapshot under
                // the same point of the finger. Example: touch at (120, 300) in a cell at (100,
                // 250) gives offsets (20, 50).
                pointOffsetY = touchDownY - dragItemView.getTop();
                pointOffsetX = touchDownX - dragItemView.getLeft();
                rawOffsetY = (int) (ev.getRawY() - touchDownY);
                rawOffsetX = (int) (ev.getRawX() - touchDownX);
                scrollUpThreshold = getHeight() / 5;
                scrollDownThreshold = getHeight() * 4 / 5;
                // 获取我们想要绘制镜像的view的图像
                dragItemView.setDrawingCacheEnabled(true);
                // Snapshots the cell through its drawing cache; the bitmap is shown later by the
                // long-press runnable.
                dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());
                dragItemView.destroyDrawingCache();
                break;

            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                // Moving outside the pressed cell before the delay ends cancels the long press, so
                // an ordinary scroll or swipe never starts a drag.
                if (!isPointInView(dragItemView, moveX, moveY)) {
                    dragHandler.removeCallbacks(longPressRunnable);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Both pending runnables are cancelled on lift or cancel, so neither can fire
                // after the gesture ends.
                dragHandler.removeCallbacks(longPressRunnable);
                dragHandler.removeCallbacks(autoScrollRunnable);
                if (isDragging) {
                    stopDrag();
                    isDragging = false;
                }
                break;

            default:
                break;
        }
        return super.dispatchTouchEvent(ev);

    }

    private boolean isPointInView(View v, int x, int y) {

        // With no pressed cell, the point counts as outside.
        if (v == null)
            return false;

        int left = v.getLeft();
        int right = v.getLeft() + v.getWidth();
        int top = v.getTop();
        int bottom = v.getTop() + v.getHeight();

        // Bounds are inclusive and in the grid's coordinates, the same space as ev.getX() and
        // ev.getY().
        if ((x >= left && x <= right) && (y >= top && y <= bottom)) {
            return true;
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Normal grid handling applies until a drag is active and its overlay exists.
        if (!isDragging || dragImageView == null) {
            return super.onTouchEvent(ev);
        }

        switch (ev.getAction()) {

            case MotionEvent.ACTION_MOVE:
                touchMoveX = (int) ev.getX();
                touchMoveY = (int) ev.getY();
                onDragMove(touchMoveX, touchMoveY);
                break;

            case MotionEvent.ACTION_UP:
                // dispatchTouchEvent normally ends the drag first, on the same ACTION_UP. A repeat
                // here does no harm, because removeDragImage checks for null.
                stopDrag();
                isDragging = false;
                break;

            default:
                break;
        }

        return true; // 不再分发事件
    }

    private void showDragImage(Bitmap bitmap, int xInScreen, int yInScreen) {

        dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;
        dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Places the snapshot's top-left corner where the cell's corner would be on screen.
        // Continuing the example with raw offsets (400, 600): x = 120 - 20 + 400 = 500, and y =
        // 300 - 50 + 600 minus the status bar height.
        dragLayoutParams.x = xInScreen - pointOffsetX + rawOffsetX;
        dragLayoutParams.y = yInScreen - pointOffsetY + rawOffsetY - statusBarHeight;

        dragLayoutParams.alpha = 0.55f;
        dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The overlay never takes focus or touches, so the finger's events keep going to the grid
        // underneath.
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        dragImageView = new ImageView(getContext());
        dragImageView.setImageBitmap(bitmap);
        windowManager.addView(dragImageView, dragLayoutParams);

    }

    private void removeDragImage() {
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }
    }

    private void onDragMove(int x, int y) {
        // Uses the same formula as showDragImage, so the snapshot tracks the finger at a constant
        // offset.
        dragLayoutParams.x = x - pointOffsetX + rawOffsetX;
        dragLayoutParams.y = y - pointOffsetY + rawOffsetY - statusBarHeight;
        windowManager.updateViewLayout(dragImageView, dragLayoutParams);
        handleDragOverPosition(x, y);

        // Posted on every move. The runnable reposts itself while the finger stays in an edge zone
        // and stops once the finger leaves it.
        dragHandler.post(autoScrollRunnable);

    }

    private void handleDragOverPosition(int x, int y) {
        final int position = pointToPosition(x, y);
        // A swap happens only over a different, valid cell while no reorder animation is running.
        // isAnimating is false during the 300 ms animation, which stops a single crossing from
        // swapping repeatedly.
        if (position != dragPosition && position != INVALID_POSITION && isAnimating) {

            // swap the items in the adapter
            dragAdapter.onItemSwap(dragPosition, position);
            // the dragged item is now at the new position
            dragAdapter.onItemDragStart(position);
            // The animation waits for the next pre-draw, after the grid has laid out the swapped
            // data. The listener removes itself so it runs once. dragPosition is updated only
            // after animateReorder has read the old value.
            final ViewTreeObserver observer = getViewTreeObserver();
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    observer.removeOnPreDrawListener(this);
                    animateReorder(dragPosition, position);
                    dragPosition = position;
                    return true;
                }
            });
        }
    }

    /**
     * Creates an animator that translates the view along both axes.
     */
    private AnimatorSet createTranslateAnimator(View v, float startX,
                                                float endX, float startY, float endY) {

        ObjectAnimator translateX = ObjectAnimator.ofFloat(v,
                "translationX", startX, endX);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(v,
                "translationY", startY, endY);
        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(translateX, translateY);
        return animator;
    }

    /**
     * 拖拽元素动画
     *
     * @param oldPosition 元素原来的位置
     * @param newPosition 元素位置改变后的位置
     */
    private void animateReorder(int oldPosition, int newPosition) {

        // After the swap, each cell between the old and new positions shows the item that was one
        // step away. Each such cell is animated from that item's former spot back to zero
        // translation.
        int numColumns = getNumColumns();
        boolean isForward = newPosition > oldPosition;
        List<Animator> resultList = new LinkedList<Animator>();
        if (isForward) {
            // 拖动项向后移动，中间各项依次前移一位
            for (int pos = oldPosition; pos < newPosition; pos++) {
                View v = getChildAt(pos - getFirstVisiblePosition());
                System.out.println(pos);
                // The cell at a row's end received the first item of the next row, so it starts
                // (numColumns - 1) widths to the left and one row lower. Example with 4 columns,
                // moving from 1 to 6: cells 1, 2, 4 and 5 slide in from the right, and cell 3
                // comes from the next row's start.
                if ((pos + 1) % numColumns == 0) {
                    // 行末的项从下一行行首移上来
                    resultList.add(createTranslateAnimator(v, -v.getWidth() * (numColumns - 1), 0,
                            v.getHeight(), 0));
                } else {
                    // 其余项从右侧向左移动
                    resultList.add(createTranslateAnimator(v, v.getWidth(), 0, 0, 0));
                }
            }
        } else {
            // 拖动项向前移动，中间各项依次后移一位
            for (int pos = oldPosition; pos > newPosition; pos--) {

                View v = getChildAt(pos - getFirstVisiblePosition());
                // For non-negative positions this is pos % numColumns, which is zero at a row's
                // start; that cell received the previous row's last item. Example with 4 columns,
                // moving from 6 to 1: cell 4 comes down from the row above, and cells 6, 5, 3 and
                // 2 slide in from the left.
                if ((pos + numColumns) % numColumns == 0) {
                    // 行首的项从上一行行末移下来
                    resultList.add(createTranslateAnimator(v, v.getWidth() * (numColumns - 1), 0,
                            -v.getHeight(), 0));
                } else {
                    // 其余项从左侧向右移动
                    resultList.add(createTranslateAnimator(v, -v.getWidth(), 0, 0, 0));
                }

            }
        }

        AnimatorSet resultSet = new AnimatorSet();
        resultSet.playTogether(resultList);
        resultSet.setDuration(300);
        resultSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // The flag is cleared for the animation's duration, so handleDragOverPosition ignores
        // crossings until it ends.
        resultSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = true;
            }
        });
        resultSet.start();

    }

    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {

            // Stops at the edge the finger scrolls towards; scrolling away from it goes on.
            if ((getFirstVisiblePosition() == 0 && touchMoveY < scrollUpThreshold)
                    || (getLastVisiblePosition() == getCount() - 1 && touchMoveY > scrollDownThreshold)) {
                dragHandler.removeCallbacks(this);
                return;
            }

            int scrollStep = 0;
            // While the finger stays in an edge zone, the grid scrolls 20 px every 25 ms. Example
            // with a height of 1000: a finger at y = 900 is past 800, so the grid scrolls down.
            // Between the zones, the step is 0 and the runnable stops reposting.
            if (touchMoveY > scrollDownThreshold) {
                scrollStep = 20;
                dragHandler.postDelayed(autoScrollRunnable, 25);
            } else if (touchMoveY < scrollUpThreshold) {
                scrollStep = -20;
                dragHandler.postDelayed(autoScrollRunnable, 25);
            } else {
                scrollStep = 0;
                dragHandler.removeCallbacks(autoScrollRunnable);
            }
            smoothScrollBy(scrollStep, 10);
        }

    };

    private void stopDrag() {

        // The cell may be off screen after scrolling; in that case getChildAt returns null and
        // only the adapter is reset.
        View view = getChildAt(dragPosition - getFirstVisiblePosition());
        if (view != null) {
            view.setVisibility(View.VISIBLE);

        }

        // Passing -1 tells the adapter that no item is being dragged.
        dragAdapter.onItemDragStart(-1);
        removeDragImage();
    }

    private static int getStatusBarHeight(Context context) {
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        // When the frame gives 0, the height is read through reflection from the internal
        // status_bar_height dimension. Any failure there is printed and 0 is returned.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(o).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return statusBarHeight;
    }
}
