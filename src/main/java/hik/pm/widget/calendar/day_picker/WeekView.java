/*
 * Draws one row of weekday labels, spreading them across equal-width columns, centring each label
 * horizontally and the whole row vertically. The labels come from the caller or, when none are
 * given, from a default string array resource, and their count sets the column count. Text size
 * and colour are read once from a text-appearance style.
 */
package hik.pm.widget.calendar.day_picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.StyleRes;

import com.dalsabex.cmp.function.calendar.R;

@SuppressLint("ViewConstructor")
class WeekView extends View {
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect textBounds = new Rect();

    /**
     * Labels in drawing order, one column each.
     */
    private CharSequence[] weekStrings;


    public WeekView(Context context, CharSequence[] weekNames, int weekAppearanceTextSize) {
        super(context);
        applyTextAppearance(weekAppearanceTextSize);

        // A null array selects the default resource; an array passed in is used as is.
        if (weekNames == null) {
            weekStrings = context.getResources().getStringArray(R.array.default_week_string);
        } else {
            weekStrings = weekNames;
        }
    }

    /**
     * Reads size and colour from the given style resource, even though the parameter name mentions
     * a size.
     */
    @SuppressLint("PrivateResource")
    void applyTextAppearance(@StyleRes int monthAppearanceTextSize) {
        TypedArray ta = getContext().obtainStyledAttributes(
                null,
                R.styleable.TextAppearance,
                0,
                monthAppearanceTextSize);
        ColorStateList textColor;

        // Falls back to the paint's current size when the style sets none.
        textPaint.setTextSize(ta.getDimensionPixelSize(R.styleable.TextAppearance_android_textSize, (int) textPaint.getTextSize()));

        textColor = ta.getColorStateList(R.styleable.TextAppearance_android_textColor);

        if (textColor != null) {
            // Uses the colour for the enabled state, or 0 when the list has no match; with no
            // colour in the style the paint keeps its colour.
            int color = textColor.getColorForState(ENABLED_STATE_SET, 0);
            textPaint.setColor(color);
        }

        // The TypedArray must be recycled once its values are read.
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        textBounds.bottom = getMeasuredHeight();
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // With top at 0 this is (height - fm.bottom - fm.top) / 2, which centres the glyph box
        // vertically; fm.top is negative, so height 100, top -30 and bottom 8 give a baseline of
        // 61.
        int baseLine = (textBounds.bottom + textBounds.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Integer division: 700px over 7 labels gives 100px each, and any remainder is left empty
        // at the right.
        int widthPerItem = getMeasuredWidth() / weekStrings.length;
        for (int i = 0; i < weekStrings.length; i++) {
            String string = weekStrings[i].toString();
            textBounds.left = i * widthPerItem;
            textBounds.right = (i + 1) * widthPerItem;
            canvas.drawText(string, textBounds.centerX(), baseLine, textPaint);
        }
    }
}
