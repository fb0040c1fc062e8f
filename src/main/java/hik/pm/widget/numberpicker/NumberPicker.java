package hik.pm.widget.numberpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;

/**
 * Vertical wheel picker for the integers startNumber to endNumber. A fixed pool of NumberHolder
 * rows is shifted by touch or scroller deltas. A row leaving one end is moved to the other end and
 * its index wrapped, so the list scrolls endlessly.
 */
public class NumberPicker extends View {

    /**
     * The interface to listen for changes in value
     */
    public interface OnValueChangeListener {
        /**
         * A callback method which is called when the value changes
         *
         * @param numberPicker The NumberPicker associated with this listener
         * @param oldValue     The previous value
         * @param newValue     The new value
         */
        void onValueChanged(NumberPicker numberPicker, int oldValue, int newValue);
    }

    /**
     * The interface to listen for the scrolling state of a view
     */
    public interface OnScrollListener {
        /**
         * Called when the scroll state changes.
         *
         * @param numberPicker The NumberPicker associated with this listener
         * @param scrollState  Possible values are:
         *                     0: When there is no scrolling
         *                     1: When the user is dragging the items
         *                     2: When the items keep moving after the user lifted the finger
         */
        void onScrollStateChanged(NumberPicker numberPicker, int scrollState);
    }

    /**
     * The default text color of items (#009688)
     */
    private static final int defaultTextColor = Color.rgb(0, 150, 136);
    /**
     * The default text color of flags (#009688)
     */
    private static final int defaultFlagTextColor = Color.rgb(0, 150, 136);
    /**
     * The default color of the background (#ffffff)
     */
    private static final int defaultBackgroundColor = Color.rgb(255, 255, 255);

    /**
     * Item text color
     */
    private int textColor;
    /**
     * Item text size, default 32dp
     */
    private float textSize;
    /**
     * Flag text color
     */
    private int flagTextColor;
    /**
     * Flag text size, default 12dp
     */
    private float flagTextSize;
    /**
     * Flag text content
     */
    private String flagText;
    /**
     * Item text start value
     */
    private int startNumber;
    /**
     * Item text end value
     */
    private int endNumber;
    /**
     * Current value
     */
    private int currentNumber;
    /**
     * The number of rows to display
     */
    private int rowNumber;
    /**
     * Vertical spacing of the item
     */
    private int verticalSpacing;
    /**
     * Color of the background
     */
    private int backgroundColor;
    /**
     * Horizontal position of the item text as a ratio of the width,
     * default value is 0.5, which centers the text
     */
    private float leftRatio;

    /**
     * The paint for drawing item text
     */
    private TextPaint textPaint;
    /**
     * The paint for drawing flag text
     */
    private TextPaint flagPaint;

    /**
     * The paint for drawing selected line
     */
    private Paint linePaint;
    /**
     * The paint for drawing top fade gradient
     */
    private Paint topFadePaint;
    /**
     * The paint for drawing bottom fade gradient
     */
    private Paint bottomFadePaint;

    /**
     * Bounds of the widest item text
     */
    private Rect textBounds;
    /**
     * The selected line
     */
    private RectF selectionRect;
    /**
     * Bounds of the flag text
     */
    private Rect flagTextBounds;
    /**
     * Scroller for fling
     */
    private Scroller flingScroller;
    /**
     * Scroller for snap to the center
     */
    private Scroller snapScroller;
    /**
     * The min velocity for execute fling
     */
    private int minFlingVelocity;
    /**
     * The max velocity for execute fling
     */
    private int maxFlingVelocity;

    /**
     * Obtained on the first touch event while null, and recycled and cleared again on ACTION_UP.
     */
    private VelocityTracker velocityTracker;

    /**
     * Cached the positions and values of the visual items
     */
    private NumberHolder[] holders;
    /**
     * Array displaying the entry
     */
    private String[] displayedValues;
    /**
     * Cached all int values
     */
    private int[] values;

    /**
     * The minimum distance required to trigger the sliding action
     */
    private int touchSlop;
    /**
     * Upper bound of the item offsets
     */
    private int topLimit;
    /**
     * Lower bound of the item offsets
     */
    private int bottomLimit;
    /**
     * Index into values of the item on the center line, so currentNumber is startNumber +
     * currentIndex.
     */
    private int currentIndex;
    /**
     * Y coordinate of the last touch point
     */
    private int lastTouchY;
    /**
     * Y coordinate of the current touch point
     */
    private int currentY;
    /**
     * Y coordinate delta, each time the redraw distance
     */
    private int deltaY;
    /**
     * Vertical distance for each item
     */
    private int itemHeight;
    /**
     * View width
     */
    private int viewWidth;
    /**
     * View height
     */
    private int viewHeight;
    /**
     * The last touch action; ACTION_CANCEL = 3 indicates that no touch has happened yet
     */
    private int touchAction = MotionEvent.ACTION_CANCEL;
    /**
     * Current scroll state, 0 means idle
     */
    private int scrollState = 0;

    /**
     * Whether the user has started dragging
     */
    private boolean isDragging;

    /**
     * The helper object for click sound effects
     */
    private Sound sound;

    /**
     * Whether enable sound for the number-picker
     */
    private boolean soundEnabled = true;
    /**
     * The callback interface for the class
     */
    private OnValueChangeListener valueChangeListener;
    /**
     * The callback interface for the class
     */
    private OnScrollListener scrollListener;
    /**
     * Current display density. Used to correct for shape consistency when drawing on different
     * screen densities
     */
    private float density;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Density must be known before readAttributes, because the dp defaults there are scaled by
        // it.
        density = getResources().getDisplayMetrics().density;
        readAttributes(context, attrs, defStyleAttr);
        init();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.widget_np_numberPicker, defStyleAttr, 0);
        leftRatio = array.getFloat(R.styleable.widget_np_numberPicker_leftratio, 0.5f);
        textColor = array.getColor(R.styleable.widget_np_numberPicker_pickertextColor, defaultTextColor);
        textSize = array.getDimension(R.styleable.widget_np_numberPicker_pickertextSize, 32 * density);
        startNumber = array.getInteger(R.styleable.widget_np_numberPicker_startNumber, 0);
        endNumber = array.getInteger(R.styleable.widget_np_numberPicker_endNumber, 0);
        currentNumber = array.getInteger(R.styleable.widget_np_numberPicker_currentNumber, 0);
        verticalSpacing = (int) array.getDimension(R.styleable.widget_np_numberPicker_verticalSpacing, 16 * density);
        flagText = array.getString(R.styleable.widget_np_numberPicker_flagText);
        flagTextColor = array.getColor(R.styleable.widget_np_numberPicker_flagTextColor, defaultFlagTextColor);
        flagTextSize = array.getDimension(R.styleable.widget_np_numberPicker_flagTextSize, 12 * density);
        backgroundColor = array.getColor(R.styleable.widget_np_numberPicker_backgroundColor, defaultBackgroundColor);
        rowNumber = array.getInteger(R.styleable.widget_np_numberPicker_rowNumber, 5);
        // The TypedArray must be recycled once all attributes have been read.
        array.recycle();
    }

    private void init() {
        // initValues runs first because it may raise endNumber, and measureText sizes the widest
        // item from endNumber.
        initValues();
        initPaints();
        initRects();
        measureText();
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        // Flings are capped at one eighth of the system maximum velocity.
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity() / 8;
        flingScroller = new Scroller(getContext(), null);
        // Snapping eases out, slowing down as it reaches the center.
        snapScroller = new Scroller(getContext(), new DecelerateInterpolator(2.5f));
    }

    private void initValues() {
        // Only non-negative ranges are accepted; this throws during construction or from a setter.
        if (startNumber < 0 || endNumber < 0) {
            throw new IllegalArgumentException("number can not be negative");
        }
        if (startNumber > endNumber) {
            // A reversed range collapses to the single value startNumber.
            endNumber = startNumber;
        }
        if (currentNumber < startNumber) {
            currentNumber = startNumber;
        }
        if (currentNumber > endNumber) {
            currentNumber = endNumber;
        }
        // initialize the cached number values
        values = new int[endNumber - startNumber + 1];
        for (int i = 0; i < values.length; i++) {
            // For example, start 1 and end 12 give 12 entries, 1..12, and currentNumber 5 gives
            // currentIndex 4.
            values[i] = startNumber + i;
        }
        currentIndex = currentNumber - startNumber;

        // Holders exceed the visible rows by four, so 9 for the default 5 rows. initHolders puts
        // holder 3 on the center line.
        holders = new NumberHolder[rowNumber + 4];
    }

    private void initPaints() {
        textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);

        flagPaint = new TextPaint();
        flagPaint.setTextSize(flagTextSize);
        flagPaint.setColor(flagTextColor);
        flagPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        flagPaint.setTextAlign(Paint.Align.LEFT);

        linePaint = new Paint();
        linePaint.setColor(textColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);

        // The fade paints keep the gradient shaders set up by the first measure.
        if (topFadePaint == null) {
            topFadePaint = new Paint();
            bottomFadePaint = new Paint();
        }
    }

    private void initRects() {
        textBounds = new Rect();
        flagTextBounds = new Rect();
    }

    private void measureText() {
        // The widest text is measured as a run of zeros, e.g. endNumber 59 is measured as "00".
        final int maxDigits = String.valueOf(endNumber).length();
        StringBuilder maxTextBuilder = new StringBuilder();
        for (int i = 0; i < maxDigits; i++) {
            maxTextBuilder.append("0");
        }
        final String maxText = maxTextBuilder.toString();
        textPaint.getTextBounds(maxText, 0, maxText.length(), textBounds);

        if (flagText != null) {
            flagPaint.getTextBounds(flagText, 0, flagText.length(), flagTextBounds);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // draw background
        canvas.drawColor(backgroundColor);
        // first draw the select line
        canvas.drawLine(0, selectionRect.top, viewWidth, selectionRect.top, linePaint);
        canvas.drawLine(0, selectionRect.bottom, viewWidth, selectionRect.bottom, linePaint);

        // If the flag text is not null
        if (flagText != null) {
            // The flag starts just right of the centered number text, e.g. width 200 and text
            // width 60 give x = 133.
            int x = (viewWidth + textBounds.width() + 6) / 2;
            canvas.drawText(flagText, x, viewHeight / 2, flagPaint);
        }

        // then draw the number items
        for (int i = 0; i < holders.length; i++) {
            // If it is beyond the range, do nothing
            if (holders[i].index < 0
                    || holders[i].index > endNumber - startNumber) {
                // Indices are wrapped by only one length of values, so with fewer values than
                // holders some indices stay out of range and are skipped here.
                continue;
            }
            String text;
            if (displayedValues != null) {
                text = displayedValues[holders[i].index];
            } else {
                text = String.valueOf(values[holders[i].index]);
            }
            // Single characters are zero-padded, e.g. "7" is drawn as "07". This also applies to
            // displayedValues.
            if (!TextUtils.isEmpty(text) && text.length() == 1) {
                text = "0" + text;
            }
            // Adding half the text height to the offset puts the baseline so the digits sit
            // centered on the holder's offset.
            canvas.drawText(
                    text,
                    viewWidth * leftRatio,
                    holders[i].offset + textBounds.height() / 2,
                    textPaint
            );
        }

        // draw the fade masks above and below the selected line
        canvas.drawRect(0, 0, viewWidth, selectionRect.top, topFadePaint);
        // The masks are drawn after the items so they fade the rows outside the selection band.
        canvas.drawRect(0, selectionRect.bottom, viewWidth, viewHeight, bottomFadePaint);

        // when finger up, check whether the current number need to move to the center
        if (MotionEvent.ACTION_UP == this.touchAction && flingScroller.isFinished()) {
            // touchAction stays ACTION_UP until the next touch, so every redraw after a fling ends
            // re-checks the snap. Once a row is aligned the snap distance is 0 and nothing starts.
            snapToCenter();
        }
    }

    private void snapToCenter() {
        // The snapScroller may still be moving, so wait for it
        if (!snapScroller.isFinished()) {
            return;
        }
        // The snap scroller starts at 0, so computeScroll's deltas are measured from 0.
        lastTouchY = 0;
        // Determine the current position
        final int centerIndex = Math.round((holders[0].offset - topLimit) / (float) itemHeight);
        // Calculates the distance from the center of the line
        final int snapDistance = topLimit + centerIndex * itemHeight - holders[0].offset;

        if (snapDistance != 0) {
            snapScroller.startScroll(0, 0, 0, snapDistance, 300);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // check for specified value
        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        } else {
            // We use the default width
            viewWidth = textBounds.width() +
                    getPaddingLeft() + getPaddingRight() + flagTextBounds.width() + 6;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        } else {
            // For example, 5 rows of 40 px text with 16 px spacing and no padding give 5*40 + 4*16
            // = 264 px.
            viewHeight = rowNumber * textBounds.height() +
                    (rowNumber - 1) * verticalSpacing + getPaddingTop() + getPaddingBottom();
        }
        // Confirm the width and height of the control
        setMeasuredDimension(viewWidth, viewHeight);

        // The band, gradients, limits and holders are set up only on the first measure. Later
        // measures keep them.
        if (selectionRect == null) {
            selectionRect = new RectF();
            selectionRect.left = 0;
            selectionRect.right = viewWidth;
            // the selected band is one item high and centered vertically
            selectionRect.top = (viewHeight -
                    textBounds.height() - verticalSpacing) / 2;
            selectionRect.bottom = (viewHeight +
                    textBounds.height() + verticalSpacing) / 2;

            // top fade gradient
            float top = selectionRect.top;
            // Masking the color caps alpha at 0xdf and 0xcf, and the last stop has alpha 0. The
            // fade is therefore most opaque at the edge and transparent at the band.
            LinearGradient topGradient = new LinearGradient(
                    0, 0,
                    0, top,
                    new int[]{
                            backgroundColor & 0xdfffffff,
                            backgroundColor & 0xcfffffff,
                            backgroundColor & 0xffffff},
                    null,
                    Shader.TileMode.CLAMP
            );
            float bottom = selectionRect.bottom;
            LinearGradient bottomGradient = new LinearGradient(
                    0, bottom,
                    0, viewHeight,
                    new int[]{
                            backgroundColor & 0xffffff,
                            backgroundColor & 0xcfffffff,
                            backgroundColor & 0xdfffffff},
                    null,
                    Shader.TileMode.CLAMP
            );
            topFadePaint.setShader(topGradient);
            bottomFadePaint.setShader(bottomGradient);

            // Set the item display area for the item and the minimum and maximum
            // value of the vertical roll distance
            itemHeight = verticalSpacing + textBounds.height();
            // Holder 3 of initHolders lands exactly on viewHeight / 2, because topLimit + 3 *
            // itemHeight equals it.
            topLimit = viewHeight / 2 - itemHeight * 3;
            bottomLimit = viewHeight / 2 + itemHeight * 3;

            initHolders();
        }
    }

    private void initHolders() {
        NumberHolder holder;
        for (int i = 0; i < holders.length; i++) {
            // Holder i shows the item i - 3 rows from the current one, spaced one itemHeight apart
            // from topLimit.
            holder = new NumberHolder(currentIndex - 3 + i, topLimit + itemHeight * i);
            // The index is wrapped once, so the list reads circularly, e.g. the row above the
            // first value shows the last value.
            if (holder.index > values.length - 1) {
                holder.index = holder.index - values.length;
            } else if (holder.index < 0) {
                holder.index = holder.index + values.length;
            }
            holders[i] = holder;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        touchAction = MotionEventCompat.getActionMasked(event);
        if (touchAction == MotionEvent.ACTION_DOWN) {
            // Keeps scrolling parents from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
            lastTouchY = (int) event.getY();
            // A touch during a fling or snap stops it where it is.
            if (!flingScroller.isFinished() || !snapScroller.isFinished()) {
                flingScroller.forceFinished(true);
                snapScroller.forceFinished(true);
                // idle
                setScrollState(0);
            }
        } else if (MotionEvent.ACTION_MOVE == touchAction) {
            currentY = (int) event.getY();
            deltaY = currentY - lastTouchY;
            if (!isDragging && Math.abs(deltaY) < touchSlop) {
                // lastTouchY is not updated here, so until the slop is crossed the delta is
                // measured from the down point.
                return false;
            }
            isDragging = true;
            // if sliding distance is too big, pull back to avoid jitter
            if (deltaY > touchSlop) {
                // Moves larger than the slop are shortened by it, e.g. slop 8 and delta 20 move 12
                // px. Smaller moves pass unchanged.
                deltaY -= touchSlop;
            } else if (deltaY < -touchSlop) {
                deltaY += touchSlop;
            }
            lastTouchY = currentY;
            moveHolders(deltaY);
            // dragging
            setScrollState(1);
            invalidate();
        } else if (MotionEvent.ACTION_UP == touchAction || MotionEvent.ACTION_CANCEL == touchAction) {
            // A cancelled gesture ends like a lift, so onDraw keeps checking the snap.
            touchAction = MotionEvent.ACTION_UP;
            isDragging = false;
            VelocityTracker tracker = velocityTracker;
            // Velocity is in pixels per second, limited to maxFlingVelocity.
            tracker.computeCurrentVelocity(1000, maxFlingVelocity);
            int velocityY = (int) tracker.getYVelocity();
            // Slow releases snap instead of flinging.
            if (Math.abs(velocityY) > minFlingVelocity) {
                fling(velocityY);
                // flinging
                setScrollState(2);
            } else {
                // snap to center
                snapToCenter();
                invalidate();
            }
            velocityTracker.recycle();
            velocityTracker = null;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        Scroller scroller = flingScroller;
        // The fling scroller has priority; the snap scroller drives motion only once the fling is
        // done. setScrollState ignores the repeated idle calls.
        if (scroller.isFinished()) {
            // idle
            setScrollState(0);
            scroller = snapScroller;
            if (scroller.isFinished()) {
                return;
            }
        }
        scroller.computeScrollOffset();
        int currentScrollOffset = scroller.getCurrY();

        currentY = currentScrollOffset;
        // Scroller positions are absolute, so only the change since the last frame is applied.
        deltaY = currentY - lastTouchY;
        moveHolders(deltaY);
        invalidate();
        lastTouchY = currentY;
    }

    /**
     * Move the current indicator position for each ListItem and track which ListItems
     * are displayed on the screen
     *
     * @param deltaY Y coordinate delta
     */
    private void moveHolders(int deltaY) {
        for (int i = 0; i < holders.length; i++) {
            holders[i].offset += deltaY;
            // If bottom limit distance is reached,
            // calculate the next data that needs to display
            if (holders[i].offset >= bottomLimit + itemHeight) {
                // A row past the bottom jumps up by rowNumber + 2 rows and shows the item that
                // many rows earlier, wrapped into values.
                holders[i].offset -= (rowNumber + 2) * itemHeight;
                holders[i].index -= rowNumber + 2;
                if (holders[i].index < 0) {
                    holders[i].index += values.length;
                }
            }
            // If top limit distance is reached,
            // calculate the next data that needs to display
            else if (holders[i].offset <= topLimit - itemHeight) {
                holders[i].offset += (rowNumber + 2) * itemHeight;
                holders[i].index += rowNumber + 2;
                if (holders[i].index > values.length - 1) {
                    holders[i].index -= values.length;
                }
            }

            // if the item is on the center line, set its value as current number
            if (Math.abs(holders[i].offset - viewHeight / 2) < itemHeight / 4
                    && holders[i].index >= 0 && holders[i].index < values.length) {
                // A row within a quarter item of the center becomes current, e.g. a 14 px window
                // for itemHeight 56.
                currentIndex = holders[i].index;
                // sync the current number
                int oldValue = currentNumber;
                currentNumber = values[currentIndex];

                // The listener and the click fire only when the value actually changes, not on
                // every frame spent over the center.
                if (oldValue != currentNumber) {
                    // notify the value change
                    if (valueChangeListener != null) {
                        valueChangeListener.onValueChanged(this, oldValue, currentNumber);
                    }
                    // click sound
                    if (sound != null && soundEnabled) {
                        sound.play();
                    }
                }
            }
        }
    }

    private void fling(int velocity) {
        if (velocity > 0) {
            // Fling travel is bounded by 10 * textSize in either direction. A downward fling runs
            // from 0 up to that bound.
            int finalY = (int) (10 * textSize);
            lastTouchY = 0;
            flingScroller.fling(0, 0,
                    0, velocity,
                    0, 0, 0,
                    finalY);
        } else if (velocity < 0) {
            // An upward fling starts at the bound and can fall back to 0. lastTouchY matches the
            // start so the first delta is 0.
            int initialY = (int) (10 * textSize);
            lastTouchY = initialY;
            flingScroller.fling(0, initialY,
                    0, velocity,
                    0, 0, 0,
                    initialY);
        }
        invalidate();
    }

    /**
     * The value is clamped into the range by initValues. Before the first measure topLimit and
     * itemHeight are still 0, and onMeasure rebuilds the holders then.
     */
    public NumberPicker setCurrentNumber(int currentNumber) {
        this.currentNumber = currentNumber;
        initValues();
        initHolders();
        invalidate();
        return this;
    }

    public int getCurrentNumber() {
        return currentNumber;
    }

    /**
     * Only the holder pool is resized. The measured height, band and limits from the first measure
     * are kept.
     */
    public NumberPicker setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
        initValues();
        initHolders();
        invalidate();
        return this;
    }

    /**
     * The text and line paints are recreated, so the item text and the selection line both take
     * the new color.
     */
    public NumberPicker setTextColor(int textColor) {
        this.textColor = textColor;
        initPaints();
        invalidate();
        return this;
    }

    /**
     * Re-runs the whole setup, since text bounds, spacing of rows and the fling bound all depend
     * on textSize.
     */
    public NumberPicker setTextSize(float textSize) {
        this.textSize = textSize;
        init();
        initHolders();
        invalidate();
        return this;
    }

    public NumberPicker setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        valueChangeListener = onValueChangeListener;
        return this;
    }

    /**
     * Listeners are notified only on a real change of state.
     */
    private void setScrollState(int state) {
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(this, state);
        }
    }

    public NumberPicker setSound(Sound sound) {
        this.sound = sound;
        return this;
    }

    @Override
    public void setSoundEffectsEnabled(boolean soundEffectsEnabled) {
        super.setSoundEffectsEnabled(soundEffectsEnabled);
        // The View flag is mirrored so it also gates the click played from moveHolders.
        this.soundEnabled = soundEffectsEnabled;
    }

    /**
     * The item data holder class
     */
    class NumberHolder {
        public int index;
        public int offset;

        public NumberHolder(int index, int top) {
            this.index = index;
            this.offset = top;
        }
    }
}
