/*
 * Static data-binding adapters let layout XML drive these views through custom attributes: title
 * bar text, colours, back icon and right-side visibility, an ImageView's drawable, and a view's
 * visibility. Each adapter passes its bound value straight to the view and keeps no state.
 */
package hik.pm.business.isapialarmhost.viewmodel.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import hik.pm.business.isapialarmhost.R;
import hik.pm.widget.titlebar.TitleBar;

public class MyBindingAdapter {
    @BindingAdapter({"setTitleBarTitle"})
    public static void setTitleBarTitle(TitleBar tb, String title) {
        tb.setTitle(title);
    }

    @BindingAdapter({"setTitleBarColors"})
    public static void setTitleBarColors(TitleBar tb, boolean dark) {
        // The bound boolean is not read; the background and title text always get these two fixed
        // colour resources.
        tb.setTitleBarBackground(R.color.business_isah_white);
        tb.setTitleTextColor(R.color.business_isah_black);
    }

    @BindingAdapter({"setTitleBarBackIcon"})
    public static void setTitleBarBackIcon(TitleBar tb, boolean dark) {
        // The left icon is always the dark back icon, whatever value is bound.
        tb.setLeftIcon(R.mipmap.business_isah_back_icon_dark);
    }

    @BindingAdapter({"setTitleBarVisible"})
    public static void setTitleBarVisible(TitleBar tb, boolean visible) {
        tb.setRightVisible(visible);
    }

    @BindingAdapter({"setImageResourceId"})
    public static void setImageResourceId(ImageView iv, int resourceId) {
        iv.setImageResource(resourceId);
    }

    @BindingAdapter({"setViewVisible"})
    public static void setViewVisible(View itemView, boolean showIt) {
        // False maps to GONE rather than INVISIBLE, so a hidden view also gives up its space in
        // the layout.
        itemView.setVisibility(showIt ? View.VISIBLE : View.GONE);
    }


}
