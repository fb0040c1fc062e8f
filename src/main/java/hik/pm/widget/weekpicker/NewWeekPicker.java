/*
 * LinearLayout that reads the widget_wp_WeekView styleable attributes, including
 * wv_backgroundColor, from its XML and its default style attribute during construction.
 */
package hik.pm.widget.weekpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class NewWeekPicker extends LinearLayout {

    public NewWeekPicker(Context context) {
        this(context, null);
    }

    public NewWeekPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewWeekPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.widget_wp_WeekView, defStyleAttr, 0);
        typedArray.getColorStateList(R.styleable.widget_wp_WeekView_wv_backgroundColor);

        // The TypedArray must be recycled after the last read; reading from it afterwards is not
        // allowed.
        typedArray.recycle();
    }
}
