/*
 * Extends the platform NumberPicker so its inner EditText is drawn in black at size 18, and its
 * selection divider can be recoloured. Each addView overload first lets the parent add the child
 * and then restyles it if it is an EditText, so the styling is applied whichever overload is used.
 * setSectionDividerColor reaches the parent's private divider field by reflection.
 */
package hik.pm.business.alarmhost.common.widget;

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

public class CustomNumberPicker extends NumberPicker {
    public CustomNumberPicker(Context context) {
        super(context);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Styling runs after super.addView, so the parent's own setup of the child comes first and
     * this colour and size are applied on top of it.
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        styleEditText(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        styleEditText(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        styleEditText(child);
    }

    /**
     * Any child that is not an EditText passes through unchanged. setTextSize(18) uses the default
     * unit, scaled pixels.
     */
    private void styleEditText(View child) {
        if (child instanceof EditText) {
            EditText editText = (EditText) child;
            editText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
            editText.setTextSize(18);
        }
    }

    /**
     * 对NumberPicker中分割线着色
     *
     * @param colorId
     */
    public void setSectionDividerColor(@ColorRes int colorId) {
        // Only fields declared on NumberPicker itself are searched. If no field is named
        // mSelectionDivider, the loop ends with no change, and a failed set only prints the stack
        // trace.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            // 查找NumberPicker中定义的分隔线变量名
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(this, new ColorDrawable(ContextCompat.getColor(getContext(), colorId)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
