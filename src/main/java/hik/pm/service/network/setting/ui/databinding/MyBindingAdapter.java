/*
 * Binding adapters that let layouts set an image resource and title-bar appearance through XML
 * attributes.
 */
package hik.pm.service.network.setting.ui.databinding;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import hik.pm.service.network.setting.R;
import hik.pm.widget.titlebar.TitleBar;

public class MyBindingAdapter {
    /**
     * For an int value of android:src, the int is applied as a drawable resource id.
     */
    @BindingAdapter("android:src")
    public static void setImageResource(ImageView imageView, int resource) {
        imageView.setImageResource(resource);
    }


    @BindingAdapter("title")
    public static void setTitle(TitleBar titleBar,String title){
        // Every title set through this attribute also sets the title text color, so the color
        // cannot be chosen separately here.
        titleBar.setTitleTextColor(R.color.service_nc_black);
        titleBar.setTitle(title);
    }

    @BindingAdapter("isTitleBarWhite")
    public static void setTitleBarWhite(TitleBar titleBar,boolean isWhite){
        // false leaves the background as it is rather than resetting it; backIcon behaves the same
        // way for the left icon.
        if (isWhite) {
            titleBar.setTitleBarBackground(R.color.service_nc_white);
        }
    }

    @BindingAdapter("backIcon")
    public static void setBackIcon(TitleBar titleBar,boolean backVisible){
        if (backVisible) {
            titleBar.setLeftIcon(R.mipmap.service_nc_back_icon);
        }
    }

    @BindingAdapter("titleBarEnabled")
    public static void setTitleBarEnabled(TitleBar titleBar,boolean clickable){
        // The attribute changes whether the right element is visible; it does not touch
        // clickability.
        titleBar.setRightVisible(clickable);
    }
}
