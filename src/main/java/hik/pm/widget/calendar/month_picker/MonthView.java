/*
 * Draws one month cell: a state-driven background drawable inside a centered square, with the
 * month label centered over it. It implements Checkable and adds a custom marked state, and
 * onCreateDrawableState turns both flags into drawable states. drawableStateChanged then pushes
 * those states to the background and the text color. A cell built with a null calendar is an
 * invisible placeholder that draws no text and ignores the enable and mark rules.
 */
package hik.pm.widget.calendar.month_picker;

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

import hik.pm.widget.calendar.month_picker.decorator.MonthEnableApply;
import hik.pm.widget.calendar.month_picker.decorator.MonthMarkedApply;

import java.util.Calendar;

public class MonthView extends View implements Checkable {

    /**
     * StateSet for <code>stateful</code> property of the view drawable
     * showing widget is currently in the checked state.
     */
    private static final int[] checkedStateSet = {
            android.R.attr.state_checked
    };

    /**
     * StateSet for <code>stateful</code> property of the view drawable
     * showing widget is marked.
     */
    private static final int[] markedStateSet = {
            R.attr.state_marked
    };

    /**
     * When positive and smaller than half the cell's shorter side, this shrinks the background to
     * a centered square of side 2 × cornerRadius.
     */
    private int cornerRadius;
    private Paint textPaint;
    /**
     * This is the color resolved from textColor for the current drawable state, and it is cached
     * so a redraw is requested only when it changes.
     */
    private int currentTextColor;
    private ColorStateList textColor;
    private Drawable background;
    private boolean checked;
    private boolean marked;

    private CharSequence text;
    private Calendar calendar;
    private Rect textBounds;

    public MonthView(Context context, int cornerRadius, Calendar calendar,
                     CharSequence text, @StyleRes int textAppearance) {
        super(context);

        this.cornerRadius = cornerRadius;
        this.calendar = calendar;
        this.text = text;
        this.textBounds = new Rect();
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        applyTextAppearance(textAppearance);
        // The default background is assigned after applyTextAppearance and can later be replaced
        // through setDrawable.
        this.background = ContextCompat.getDrawable(context, R.drawable.widget_calendar_picker_view_background);

        if (calendar == null) setVisibility(INVISIBLE);

    }

    void applyMarked(MonthMarkedApply markedApply) {
        // Placeholder cells and missing rules leave the marked flag unchanged.
        if (markedApply != null && calendar != null) {
            setMarked(markedApply.isMarked(calendar));
        }
    }

    void applyEnabled(MonthEnableApply enableApply) {
        if (enableApply != null && calendar != null) {
            setEnabled(enableApply.isEnabled(calendar));
        }
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setTextColor(ColorStateList colors) {
        textColor = colors;
        updateTextColor();
    }

    private void updateTextColor() {
        // If the list has no entry for the current state, the color falls back to 0.
        final int color = textColor.getColorForState(getDrawableState(), 0);
        if (color != currentTextColor) {
            currentTextColor = color;
            invalidate();
        }
    }

    public void setDrawable(@NonNull Drawable drawable) {
        background = drawable;
        // The new drawable takes the current state at once, so it reflects checked or marked
        // without waiting for a state change.
        background.setState(getDrawableState());
    }

    /**
     * Applies the specified text appearance resource to the text.
     *
     * @param textAppearance the text appearance style
     */
    @SuppressLint("PrivateResource")
    void applyTextAppearance(@StyleRes int textAppearance) {
        // The style is passed as the default style resource with no attribute set, so only that
        // style's values are read.
        final TypedArray ta = getContext().obtainStyledAttributes(null,
                R.styleable.TextAppearance, 0, textAppearance);

        // If the style gives no text size, the paint keeps its current size.
        textPaint.setTextSize(ta.getDimensionPixelSize(R.styleable.TextAppearance_android_textSize,
                (int) textPaint.getTextSize()));
        textColor = ta.getColorStateList(R.styleable.TextAppearance_android_textColor);
        if (textColor == null)
            textColor = ContextCompat.getColorStateList(getContext(), R.color.widget_calendar_picker_view_text_color);
        updateTextColor();

        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (background != null) {
            // draw the background
            final int height = getMeasuredHeight();
            final int width = getMeasuredWidth();
            final int size = Math.min(height, width);
            // This offset centers the square along the longer axis of the view.
            final int l = Math.abs(height - width) / 2;

            // the max border that can draw
            int border = 0;
            // For example, a 200×120 cell with radius 40 gives size 120, offset 40 and border 20,
            // so the bounds are (60, 20, 140, 100), an 80×80 square.
            if (cornerRadius > 0 && cornerRadius < size / 2) border = (size - cornerRadius * 2) / 2;
            if (width >= height) {
                background.setBounds(l + border, border, size + l - border, height - border);
            } else {
                background.setBounds(border, l + border, width - border, size + l - border);
            }
            background.draw(canvas);
        }

        if (calendar != null) {
            // draw text
            textBounds.right = getMeasuredWidth();
            // The rect's left and top stay 0 from construction, so it covers the whole view.
            textBounds.bottom = getMeasuredHeight();
            String text = this.text.toString();
            textPaint.setColor(currentTextColor);
            Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
            // Subtracting the font's top and bottom centers the glyph box vertically. For example,
            // a height of 120 with top -40 and bottom 10 gives a baseline of (120 + 0 - 10 + 40) /
            // 2 = 75.
            final int baseline =
                    (textBounds.bottom + textBounds.top - metrics.bottom - metrics.top) / 2;
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, textBounds.centerX(), baseline, textPaint);
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Two extra slots are reserved because mergeDrawableStates needs room for both the checked
        // state and the marked state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 2);
        if (isChecked()) {
            mergeDrawableStates(drawableState, checkedStateSet);
        }
        if (marked) {
            mergeDrawableStates(drawableState, markedStateSet);
        }
        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        final ColorStateList textColor = this.textColor;
        if (textColor != null && textColor.isStateful()) {
            updateTextColor();
        }

        final Drawable drawable = this.background;
        // setState returns true only when the drawable's appearance changed, so a redraw is
        // requested only then.
        if (drawable != null && drawable.isStateful()
                && drawable.setState(getDrawableState())) {
            invalidate();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // The drawable state is refreshed only on a real change, which runs onCreateDrawableState
        // and then drawableStateChanged.
        if (checked != this.checked) {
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
        // Like setChecked, this refreshes the drawable state only when the value changes, so the
        // marked state reaches the background and the text color.
        if (marked != this.marked) {
            this.marked = marked;
            refreshDrawableState();
        }
    }
}
