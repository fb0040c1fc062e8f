/*
 * A NumberPicker that styles its inner text field black at size 18 as children are added, can
 * recolor its selection dividers through reflection, and formats values as two digits. format
 * takes effect only where this picker is passed to setFormatter, since the picker does not
 * register itself.
 */
package hik.pm.business.smartlock.ui.userinfo;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

public class HourPicker extends NumberPicker implements NumberPicker.Formatter {
    public HourPicker(Context context) {
        super(context);
    }

    public HourPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HourPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * All three addView overloads call applyEditTextStyle, so the inner EditText is styled
     * whichever overload adds it.
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        applyEditTextStyle(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        applyEditTextStyle(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        applyEditTextStyle(child);
    }

    private void applyEditTextStyle(View child) {
        if (child instanceof EditText) {
            EditText et = (EditText) child;
            et.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
            et.setTextSize(18);
        }
    }

    /**
     * 设置上下两条分割线的颜色
     * @param colorRes 颜色资源id
     */
    public void setSectionDividerColor(@ColorRes int colorRes) {
        // Finds the platform's private mSelectionDivider field by name. If the field is absent the
        // loop ends without change, and an error while setting it is printed and ignored.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(this, new ColorDrawable(ContextCompat.getColor(getContext(), colorRes)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public String format(int value) {
        // 7 gives "07" and 12 gives "12"; values of 100 or more keep all their digits.
        return String.format("%02d", value);//容许整型代入小于10前面补0
    }
}
