/*
 * A LinearLayout whose background is a rounded-rectangle GradientDrawable in a chosen color. The
 * color and the corner radius live in fields. Each setter changes one of them and rebuilds the
 * drawable with the stored value of the other, so neither setting undoes the other.
 */
package hik.pm.widget.sweettoast;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class SweetToastBgLayout extends LinearLayout {
    /**
     * Field initializers run after the LinearLayout constructor, so getContext is usable here and
     * these defaults exist before the constructor body applies them.
     */
    private int backgroundColor = ContextCompat.getColor(getContext(), R.color.widget_st_default_bg_color);
    private float cornerRadius = DensityUtil.dpToPx(getContext(), 6);

    public SweetToastBgLayout(Context context) {
        this(context, null);
    }

    public SweetToastBgLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SweetToastBgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBackground(backgroundColor, cornerRadius);
    }

    private void applyBackground(int bgColor, float cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(cornerRadius);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(bgColor);
        // setBackground exists only from API 16; older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
    }

    public void setCornerRadiusDp(float cornerRadiusDp) {
        this.cornerRadius = DensityUtil.dpToPx(getContext(), cornerRadiusDp);
        applyBackground(backgroundColor, this.cornerRadius);
    }

    public void setCornerRadiusPx(float cornerRadiusPx) {
        this.cornerRadius = cornerRadiusPx;
        applyBackground(backgroundColor, this.cornerRadius);
    }

    public void setBackgroundColorRes(@ColorRes int colorRes) {
        this.backgroundColor = ContextCompat.getColor(getContext(), colorRes);
        applyBackground(this.backgroundColor, this.cornerRadius);
    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        applyBackground(this.backgroundColor, this.cornerRadius);
    }
}
