/*
 * A NumberPicker that restyles its text field and can recolor its selection divider. Every child
 * added through the three addView overloads goes to styleEditText, so the styling applies however
 * the text field is attached. setSectionDividerColor swaps the picker's private divider drawable
 * by reflection.
 */
package hik.pm.business.visualintercom.ui.qrCodeUnlock;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

    public CustomNumberPicker(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        styleEditText(child);
    }

    @Override
    public void addView(View child, int index,
                        ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        styleEditText(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        styleEditText(child);
    }

    /**
     * Only EditText children change: the text turns black and its size becomes 18, which
     * setTextSize(float) reads as scaled pixels. Any other child is added unchanged.
     */
    private void styleEditText(View editText) {
        if (editText instanceof EditText) {
            ((EditText) editText).setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
            ((EditText) editText).setTextSize(18);
        }
    }

    public void setSectionDividerColor(@ColorRes int colorResId) {
        // Set Divider Color
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        // Looks up the private field by name. If no field is called mSelectionDivider, the loop
        // ends and nothing changes. A failure while setting it is printed and ignored, and break
        // stops the search after the first match.
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    Drawable colorDrawable = new ColorDrawable(ContextCompat.getColor(getContext(), colorResId));
                    pf.set(this, colorDrawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

}
