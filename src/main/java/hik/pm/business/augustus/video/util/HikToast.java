/*
 * Shows short messages in a custom toast layout, centred on screen. show builds a toast through
 * createToast using the horizontal layout, cancels the previously shown toast and remembers the
 * new one, so a fresh message replaces the old one rather than queueing. createToast inflates the
 * layout, sets the rounded background with optional tint, the optional icon, the text and its
 * optional color.
 */
package hik.pm.business.augustus.video.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import hik.pm.business.augustus.video.R;

import java.lang.ref.WeakReference;

/**
 * 自定义样式的Toast
 */

public class HikToast {

    /**
     * Held weakly so the remembered toast does not keep its view or context alive once nothing
     * else uses it.
     */
    private static WeakReference<Toast> lastToast;

    /**
     * A null or empty message shows nothing and leaves the previous toast untouched.
     */
    public static void show(Context mContext,String message, int duration) {
        Toast toast;
        if (!TextUtils.isEmpty(message)) {
            // 0 equals LinearLayout.HORIZONTAL, so this always picks the horizontal layout, and no
            // icon, tint or text color is applied.
            toast = createToast(mContext,getLayoutId(0), false, 0, message, false, null, false, 0, duration);
            if (lastToast != null) {
                Toast toast1 = lastToast.get();
                if (toast1 != null)
                    toast1.cancel();
                lastToast.clear();
            }
            lastToast = new WeakReference<>(toast);
            toast.show();
        }
    }

    public static void show(Context mContext,String message) {
        show(mContext,message,Toast.LENGTH_SHORT);
    }

    public static Toast createToast(@NonNull Context context,
                                    @LayoutRes int layoutId,
                                    boolean enableTextColor,
                                    @ColorInt int textColor,
                                    @NonNull CharSequence text,
                                    boolean showIcon,
                                    Drawable icon,
                                    boolean applyTint,
                                    @ColorInt int backgroundTint,
                                    int duration) {
        // The empty text only provides a Toast with the wanted duration. Its view is replaced by
        // the inflated layout below.
        Toast toast = Toast.makeText(context, "", duration);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(layoutId, null);

        ImageView imageView = view.findViewById(R.id.toast_icon);
        TextView textView = view.findViewById(R.id.toast_text);
        Drawable drawable;
        // Both branches load the same shape. With SRC_IN, the tint replaces its color while
        // keeping its rounded alpha.
        if (applyTint) {
            drawable = context.getResources().getDrawable(R.drawable.shape_toast_default_background);
            drawable.setColorFilter(backgroundTint, PorterDuff.Mode.SRC_IN);
        } else
            drawable = context.getResources().getDrawable(R.drawable.shape_toast_default_background);

        view.setBackground(drawable);

        // When showIcon is false the image is set to GONE, so the text takes the full width.
        if (showIcon) {
            if (icon == null) {
                throw new IllegalArgumentException("Avoid passing 'icon' as null if 'withIcon' is set to true");
            }
            imageView.setImageDrawable(icon);
        } else {
            imageView.setVisibility(View.GONE);
        }
        textView.setText(text);
        // Without enableTextColor, the text keeps the color from the layout.
        if (enableTextColor)
            textView.setTextColor(textColor);

        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    @LayoutRes
    private static int getLayoutId(int orientation) {
        int resource = R.layout.toast_horizontal;
        if (orientation == LinearLayout.VERTICAL)
            resource = R.layout.toast_vertical;
        return resource;
    }

}
