/*
 * Data-binding adapters that let layouts set a TitleBar's title, its colors, its dark back icon
 * and its enabled state, and set an ImageView's image from an int resource id.
 */
package hik.pm.business.alarmhost.viewmodel.databinding;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import hik.pm.business.alarmhost.R;
import hik.pm.widget.titlebar.TitleBar;

public class MyBindingAdapter {

    @BindingAdapter({"setText"})
    public static void setTitleText(TitleBar titleBar, String title) {
        titleBar.setTitle(title);
    }

    /**
     * The bound boolean is not read: true and false both apply the same white background and black
     * title text.
     */
    @BindingAdapter({"setTitleBar"})
    public static void setTitleBarStyle(TitleBar titleBar, boolean title) {
        titleBar.setTitleBarBackground(R.color.business_ah_white);
        titleBar.setTitleTextColor(R.color.business_ah_black);
    }

    @BindingAdapter({"setBackIcon"})
    public static void setBackIcon(TitleBar titleBar, boolean title) {
        titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);
    }

    @BindingAdapter({"setTitleBarEnabled"})
    public static void setTitleBarEnabled(TitleBar titleBar, boolean enabled) {
        titleBar.setEnabled(enabled);
    }

    /**
     * Binds android:src to an int so a layout can pass a resource id straight to setImageResource.
     */
    @BindingAdapter({"android:src"})
    public static void setImageSrc(ImageView imageView, int resource) {
        imageView.setImageResource(resource);
    }
}
