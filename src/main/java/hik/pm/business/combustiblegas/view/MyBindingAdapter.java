/*
 * Static data binding adapters that map custom layout attributes onto TitleBar and ImageView
 * setters. Layouts use them to set the title, the title bar colors, the back icon, the visibility
 * of the right-hand element and an image resource.
 */
package hik.pm.business.combustiblegas.view;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import hik.pm.business.combustiblegas.R;
import hik.pm.widget.titlebar.TitleBar;

public class MyBindingAdapter {

    @BindingAdapter({"setTitleBarTitle"})
    public static void setTitle(TitleBar titleBar, String title) {
        titleBar.setTitle(title);
    }

    @BindingAdapter({"setTitleBarStyle"})
    public static void setTitleBarStyle(TitleBar titleBar, boolean isWhite) {
        // The white background and black title text are set for every call; the bound boolean does
        // not select between colors here.
        titleBar.setTitleBarBackground(R.color.business_cbd_white);
        titleBar.setTitleTextColor(R.color.business_cbd_black);
    }

    @BindingAdapter({"setTitleBarBackIcon"})
    public static void setDarkBackIcon(TitleBar titleBar, boolean isDark) {
        // The dark back icon is set for every call, whatever the bound boolean holds.
        titleBar.setLeftIcon(R.drawable.business_cbd_back_icon_dark);
    }

    @BindingAdapter({"setTitleBarVisible"})
    public static void setTitleBarVisible(TitleBar titleBar, boolean isDark) {
        // The bound boolean shows or hides the title bar's right-hand element.
        titleBar.setRightVisible(isDark);
    }

    @BindingAdapter({"setImageResourceId"})
    public static void setImageResource(ImageView iv, int resId) {
        // resId is passed unchanged to ImageView.setImageResource, so it must be a drawable
        // resource id.
        iv.setImageResource(resId);
    }

}
