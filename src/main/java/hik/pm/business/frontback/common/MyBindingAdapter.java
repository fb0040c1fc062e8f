/*
 * Static binding adapters that push values from a binding onto a TitleBar or an ImageView.
 * DetailBindingImpl calls them directly from executeBindings, and each one forwards its value to a
 * single widget setter.
 */
package hik.pm.business.frontback.common;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import hik.pm.widget.titlebar.TitleBar;

/**
 * DataBinding适配器，用于设置复杂属性
 */
public class MyBindingAdapter {

    /**
     * 设置title的文字
     *
     * @param titleBar   标题栏
     * @param titleValue 文字
     */
    @BindingAdapter("titleText")
    public static void setTitleText(TitleBar titleBar, String titleValue) {
        titleBar.setTitle(titleValue);
    }

    /**
     * 设置titleBar背景
     *
     * @param titleBar 标题栏
     */
    @BindingAdapter("titleBackGroundResource")
    public static void setTitleResource(TitleBar titleBar, int color) {
        titleBar.setTitleBarBackground(color);
    }

    /**
     * Passes the int straight to setImageResource, so callers must supply a drawable resource id.
     */
    @BindingAdapter("imageResourceId")
    public static void setImageResourceId(ImageView imageView, int statusValue) {
        imageView.setImageResource(statusValue);
    }
}
