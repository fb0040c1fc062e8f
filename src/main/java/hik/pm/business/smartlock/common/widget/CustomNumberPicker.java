/*
 * Extends the platform NumberPicker: every child added through any addView overload passes through
 * setTextStyle, which makes EditText children black at text size 18, and setSectionDividerColor
 * replaces the wheel's divider drawable by reflection. setSound only stores a Sound and returns
 * the picker for chaining.
 */
package hik.pm.business.smartlock.common.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import hik.pm.widget.numberpicker.Sound;

import java.lang.reflect.Field;

/**
 * Custom numberPicker.
 */

public class CustomNumberPicker extends NumberPicker {

    private Sound sound;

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
        setTextStyle(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        setTextStyle(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        setTextStyle(child);
    }

    /**
     * Only EditText children are styled; other views pass through unchanged. The size is in scaled
     * pixels, as with TextView.setTextSize(float).
     */
    private void setTextStyle(View child) {
        if (child instanceof EditText) {
            EditText editText = (EditText) child;
            editText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
            editText.setTextSize(18f);
        }
    }

    public CustomNumberPicker setSound(Sound sound) {
        this.sound = sound;
        return this;
    }

    /**
     * This method is used to set the color of the divider lines on the numberPicker.
     */
    public void setSectionDividerColor(@ColorRes int color) {
        // Finds the private field named mSelectionDivider declared on NumberPicker itself and
        // stores a ColorDrawable of the resolved color in it. If no field has that name nothing
        // changes; a failure while setting it is printed, and the loop stops after the match
        // either way.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(getContext(), color));
                    pf.set(this, colorDrawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
