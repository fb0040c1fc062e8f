/*
 * Extends the platform NumberPicker so that any EditText child added through one of the three
 * addView overloads gets black 18sp text right after the superclass attaches it. It also lets
 * callers recolour the selection divider by writing a private NumberPicker field through
 * reflection. Styling runs at add time, so a child added by any of these overloads is styled
 * whenever it arrives.
 */
package hik.pm.business.isapialarmhost.common.widget;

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
     * Only EditText children are changed; every other view passes through untouched. The colour
     * resource is resolved against this view's context on each call.
     */
    private void styleEditText(View child) {
        if (child instanceof EditText) {
            EditText newPicker = (EditText) child;
            newPicker.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
            newPicker.setTextSize(18F);
        }
    }

    /**
     * Scans NumberPicker's own declared fields for one named mSelectionDivider and replaces it
     * with a ColorDrawable of the resolved colour resource, stopping at the first match. If no
     * field has that name, nothing changes; an exception while setting it is printed and
     * swallowed, leaving the old divider in place.
     */
    public void setSectionDividerColor(@ColorRes int color) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(this, new ColorDrawable(ContextCompat.getColor(getContext(), color)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
