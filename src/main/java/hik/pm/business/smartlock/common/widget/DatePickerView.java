/*
 * A vertical wheel picker of strings: the selected item is drawn at the center, and its neighbours
 * above and below shrink and fade with distance. Dragging adds to moveOffset, and once that passes
 * half an item pitch the list is rotated (loop mode) or the index moved, and the offset is pulled
 * back by one pitch. On release a Timer posts a message every 10 ms to the handler, which steps
 * moveOffset toward zero and reports the selection to the listener when it settles. Text sizes
 * come from onMeasure, so drawing waits for the measured flag.
 */
package hik.pm.business.smartlock.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import hik.pm.business.smartlock.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DatePickerView extends View {
    private List<String> items;
    /**
     * Index of the item drawn at the center; in loop mode it stays put while the list rotates
     * around it.
     */
    private int selectedIndex;
    private Paint centerPaint;
    private Paint otherPaint;

    private int viewHeight;
    private int viewWidth;

    private float lastTouchY;
    private float moveOffset;
    private Timer timer;
    private MyTimerTask timerTask;
    private boolean isLoop = true;
    private Context context;
    private float maxTextSize = 80;
    private float minTextSize = 40;
    private float maxAlpha = 255;
    private float minAlpha = 120;
    private onSelectListener selectListener;
    private boolean measured = false;
    private boolean canScroll = true;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Steps the offset 10 px toward zero per tick and snaps once it is under 10, e.g. 35,
            // 25, 15, 5, then 0, and notifies the listener only when an animation task was
            // running.
            if (Math.abs(moveOffset) < 10) {
                moveOffset = 0;
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                    notifySelected();
                }
            } else {
                moveOffset = moveOffset - moveOffset / Math.abs(moveOffset) * 10;
            }
            invalidate();
        }
    };

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.selectListener = listener;
    }

    private void notifySelected() {
        if (selectListener != null) {
            selectListener.onItemSelected(items.get(selectedIndex));
        }
    }

    /**
     * Keeps the given list itself, so loop-mode rotation reorders the caller's list; the first
     * selection is index size / 4, e.g. 3 for 12 items.
     */
    public void setData(List<String> data) {
        items = data;
        selectedIndex = data.size() / 4;
        invalidate();
    }

    public void setSelected(int selected) {
        selectedIndex = selected;
        if (isLoop) {
            // Loop mode rotates the list until the chosen item sits at index size / 2: with 12
            // items, selecting 9 moves three items from front to end and leaves index 6, and
            // selecting 2 moves four items from end to front.
            int offset = (items.size() / 2) - selectedIndex;
            if (offset < 0) {
                for (int i = 0; i < -offset; ++i) {
                    moveFirstToEnd();
                    selectedIndex--;
                }
            } else if (offset > 0) {
                for (int i = 0; i < offset; ++i) {
                    moveLastToFront();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    /**
     * Selects the first equal item; with no match nothing changes.
     */
    public void setSelected(String selected) {
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).equals(selected)) {
                setSelected(i);
                break;
            }
        }
    }

    /**
     * Both rotations do nothing outside loop mode, where the index moves instead.
     */
    private void moveFirstToEnd() {
        if (isLoop) {
            String first = items.get(0);
            items.remove(0);
            items.add(first);
        }
    }

    private void moveLastToFront() {
        if (isLoop) {
            String last = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, last);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        // Sizes follow the height: 700 px gives a center text of 100 px and a smallest text of
        // about 45.5 px.
        maxTextSize = viewHeight / 7f;
        minTextSize = maxTextSize / 2.2f;
        measured = true;
        invalidate();
    }

    private void init() {
        timer = new Timer();
        items = new ArrayList<>();

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(ContextCompat.getColor(context, R.color.business_sl_text1));

        otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        otherPaint.setStyle(Paint.Style.FILL);
        otherPaint.setTextAlign(Paint.Align.CENTER);
        otherPaint.setColor(ContextCompat.getColor(context, R.color.business_sl_text2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured) {
            drawItems(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detach cancels the Timer, and a cancelled java.util.Timer cannot schedule again, so a
        // new one is made on reattach.
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        timer.cancel();
        timer = null;
    }

    private void drawItems(Canvas canvas) {
        float centerY;
        // Scale is 1 at the center and falls to 0 a quarter of the height away, and it sets both
        // text size and alpha between their limits.
        float scale = calculateScale(viewHeight / 4f, moveOffset);
        centerPaint.setTextSize(minTextSize + scale * (maxTextSize - minTextSize));
        centerPaint.setAlpha((int) (minAlpha + scale * (maxAlpha - minAlpha)));
        centerY = (float) (viewHeight / 2.0 + moveOffset);
        Paint.FontMetricsInt fmi = centerPaint.getFontMetricsInt();
        // Subtracting the mean of the font's top and bottom puts the text's vertical middle on
        // centerY.
        float baseline = (float) (centerY - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex), (float) (viewWidth / 2.0), baseline,
                centerPaint);

        //向上
        for (int i = 1; (selectedIndex - i) >= 0; ++i) {
            drawItem(canvas, i, -1);
        }
        //向下
        for (int i = 1; (selectedIndex + i) < items.size(); ++i) {
            drawItem(canvas, i, +1);
        }
    }

    private void drawItem(Canvas canvas, int i, int direction) {
        float scale;
        // Distance of the i-th neighbour from the center, with pitch minTextSize * 2.8. At height
        // 700 the first neighbour sits about 127 px away, giving scale 0.47, size about 71 px and
        // alpha 183; the second is past 175 px, so it takes the minimum size and alpha 120.
        float offset = minTextSize * 2.8f * i + moveOffset * direction;
        scale = calculateScale(viewHeight / 4f, offset);
        otherPaint.setTextSize(minTextSize + scale * (maxTextSize - minTextSize));
        otherPaint.setAlpha((int) (minAlpha + scale * (maxAlpha - minAlpha)));
        float Y = (float) (viewHeight / 2.0 + direction * offset);

        Paint.FontMetricsInt fmi = otherPaint.getFontMetricsInt();
        float baseline = (float) (Y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        canvas.drawText(items.get(selectedIndex + direction * i),
                (float) (viewWidth / 2.0), baseline, otherPaint);
    }

    private float calculateScale(float max, float x) {
        float scale = (float) (1.0 - Math.pow((x / max), 2));
        return scale < 0 ? 0 : scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                moveOffset += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // Past half a pitch the item above becomes selected and the offset drops by one
                // pitch, so the text stays where the finger left it; at the first item without
                // looping, the offset keeps growing and the release pulls it back.
                if (moveOffset > (minTextSize * 2.8f / 2.0f)) {
                    if (!isLoop && selectedIndex == 0) {
                        invalidate();
                        break;
                    }

                    if (!isLoop) {
                        selectedIndex--;
                    }
                    moveLastToFront();
                    moveOffset -= minTextSize * 2.8f;
                } else if (moveOffset < -(minTextSize * 2.8f / 2.0f)) {

                    if (!isLoop && selectedIndex == items.size() - 1) {
                        invalidate();
                        break;
                    }

                    if (!isLoop) {
                        selectedIndex++;
                    }
                    moveFirstToEnd();
                    moveOffset += minTextSize * 2.8f;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                startSmoothScroll();
                break;
            default:
                break;
        }
        // Always consuming keeps the down, move and up events of a gesture coming to this view.
        return true;
    }

    private void handleTouchDown(MotionEvent event) {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        lastTouchY = event.getY();
    }

    private void startSmoothScroll() {
        // A release at rest snaps to zero without starting the animation, so the listener is not
        // called.
        if (Math.abs(moveOffset) < 1e-4) {
            moveOffset = 0;
            return;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        timerTask = new MyTimerTask(handler);
        // Ticks start at once and repeat every 10 ms until the handler cancels the task.
        timer.schedule(timerTask, 0, 10);
    }


    class MyTimerTask extends TimerTask {
        Handler handler;

        public MyTimerTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // Runs on the Timer's thread, so it only posts a message; the handler then changes
            // state and redraws on the thread that built the view.
            this.handler.sendMessage(this.handler.obtainMessage());
        }
    }

    public interface onSelectListener {
        void onItemSelected(String text);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With scrolling off, every touch is refused before dispatch, so the view reacts to none.
        return canScroll && super.dispatchTouchEvent(ev);
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }
}
