/*
 * Draws one day cell: a centred square background drawable and the day-of-month number, both
 * coloured through Android drawable state. Checked comes from the Checkable methods and a custom
 * marked state from setMarked. Either change refreshes the drawable state, which updates the
 * state-dependent text colour and background before the redraw. Enabled and marked states can also
 * be set from optional decorator callbacks. A cell built with a null date is made invisible and
 * serves only to pad the grid.
 */
package hik.pm.widget.calendar.day_picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Checkable;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;

import com.dalsabex.cmp.function.calendar.R;

import hik.pm.widget.calendar.day_picker.decorator.DayEnableApply;
import hik.pm.widget.calendar.day_picker.decorator.DayMarkedApply;

import java.util.Calendar;

@SuppressLint("ViewConstructor")
class DayView extends View implements Checkable {
    private Rect textBounds;
    private Paint textPaint;
    /**
     * Null for padding cells; a real date is read for its day of month and passed to the
     * decorators and listeners.
     */
    private Calendar date;
    private boolean checked;
    private ColorStateList textColor;
    private Drawable background;
    private boolean marked;
    /**
     * Last resolved text colour, cached so a state change redraws only when the colour actually
     * differs.
     */
    private int textColorCurrent;
    private static final int[] CHECKED_STATE_SET= {
            android.R.attr.state_checked
    };
    private static final int[] MARKED_STATE_SET= {
            R.attr.state_marked
    };

    public DayView(Context context, Calendar date,@StyleRes int textAppearance) {
        super(context);

        // 我们假设这里所给的一年中的一天在它的后面没有任何时间标签。
        this.date = date;
        textBounds = new Rect();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setTextAppearance(textAppearance);

        // Default background; DayPagerView replaces it for real days through setDayBackground.
        background = ContextCompat.getDrawable(context, R.drawable.widget_calendar_picker_view_background);

        if (this.date == null) {
            //如果我们没有日期设置，我们不需要使用这个视图（这主要发生在填充滚子和列表的末端的空槽，以确保完成一周的凹槽）。我们的策略是这样做。
            setVisibility(INVISIBLE);
        }
    }

    void applyMarked(DayMarkedApply markedApply) {
        // A null decorator or a padding cell leaves the current marked state unchanged.
        if (null != markedApply && null != date) {
            setMarked(markedApply.isDayMarked(date));
        }
    }

    void applyEnabled(DayEnableApply dayEnableApply) {
        // The enabled state follows the same rule: it changes only when both a decorator and a
        // date are present.
        if (null != dayEnableApply && null != date) {
            setEnabled(dayEnableApply.isDayEnabled(date));
        }
    }

    public Calendar getDate() {
        return date;
    }

    private void updateTextColor(){
        int[] stateSet = getDrawableState();
        // Resolves the colour for the current state, falling back to 0 when nothing in the list
        // matches, and invalidates only when the colour changes.
        int textColor = this.textColor.getColorForState(stateSet,0);
        if (textColor != textColorCurrent){
            textColorCurrent = textColor;
            invalidate();
        }
    }

    public void setDayBackground(@NonNull Drawable drawable){
        this.background = drawable;
        // Copies the view's current state into the new drawable, so a cell that is already checked
        // or marked shows it at once.
        this.background.setState(getDrawableState());
    }

    @SuppressLint("PrivateResource")
    void setTextAppearance(@StyleRes int textAppearance){
        TypedArray a = getContext().obtainStyledAttributes(null,
                R.styleable.TextAppearance,
                0,
                textAppearance);
        // When the style lacks them, text size falls back to the paint's current size and colour
        // falls back to the library default. The colour is resolved right away so the first draw
        // is correct.
        textPaint.setTextSize(a.getDimensionPixelSize(R.styleable.TextAppearance_android_textSize,(int) textPaint.getTextSize()));
        this.textColor = a.getColorStateList(R.styleable.TextAppearance_android_textColor);
        if (null == textColor){
            textColor = ContextCompat.getColorStateList(getContext(),R.color.widget_calendar_picker_view_text_color);
        }

        updateTextColor();
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas){
        if (null != background){
            int cHeight = getMeasuredHeight();
            int cWidth = getMeasuredWidth();
            // The background is fitted as a square of the shorter side, centred on the longer
            // axis; a 120 x 100 cell gives bounds 10, 0, 110, 100.
            int offset = Math.min(cHeight,cWidth);
            int cY = Math.abs(cHeight - cWidth) / 2;
            if (cWidth >= cHeight){
                background.setBounds(cY,0,cY + offset,cHeight);
            }else {
                background.setBounds(0,cY,cWidth,cY + offset);
            }

            background.draw(canvas);
        }

        if(null != date){
            textBounds.right = getMeasuredWidth();
            textBounds.bottom = getMeasuredHeight();

            String text = String.valueOf(date.get(Calendar.DATE));
            textPaint.setColor(textColorCurrent);

            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
            // With textBounds top at 0, the baseline is (height - bottom - top) / 2, which centres
            // the font's top-to-bottom span. For example, height 100, top -40 and bottom 10 give
            // 65, so the span runs from 25 to 75.
            int pureTextHeight = textBounds.bottom + textBounds.top - fontMetricsInt.bottom - fontMetricsInt.top;
            int pureTextTop = pureTextHeight / 2;
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text,textBounds.centerX(),pureTextTop,textPaint);
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Two extra slots are reserved for the checked and marked states merged below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 2);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        if (marked) {
            mergeDrawableStates(drawableState, MARKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Text colour and background each follow the new state, and the background redraws only
        // when setState reports a change.
        if (null != textColor && textColor.isStateful()) {
            updateTextColor();
        }

        final Drawable d = background;

        if (null != d && d.isStateful() && d.setState(getDrawableState())) {
            invalidate();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // An unchanged value returns early, so no state refresh or redraw happens.
        if (checked != this.checked){
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setMarked(boolean marked) {
        // Marked is its own drawable state, so selector drawables and colour lists can style
        // marked days apart from checked ones.
        if (marked != this.marked) {
            this.marked = marked;
            refreshDrawableState();
        }
    }
}
