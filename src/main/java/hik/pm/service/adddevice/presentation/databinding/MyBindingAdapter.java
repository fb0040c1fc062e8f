/*
 * Static data-binding adapters that let layout XML attributes set a device icon, load an image by
 * resource name, and configure a TitleBar's title, background, back icon and the visibility of its
 * left and right parts.
 */
package hik.pm.service.adddevice.presentation.databinding;

import android.net.Uri;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;

import hik.pm.service.adddevice.R;
import hik.pm.service.adddevice.presentation.util.DeviceIconUtil;
import hik.pm.widget.titlebar.TitleBar;

public class MyBindingAdapter {
    @BindingAdapter("deviceType")
    public static void setDeviceIcon(ImageView iv_deviceIcon, String deviceType) {
        // The icon resource comes from the device type, and Glide loads it into the view; boxing
        // it to Integer selects Glide's resource-id load rather than a model object.
        int icon = DeviceIconUtil.getIconRes(deviceType);
        Glide.with(iv_deviceIcon.getContext()).load(Integer.valueOf(icon)).into(iv_deviceIcon);

    }

    @BindingAdapter(value = {"title"})
    public static void setTitle(TitleBar titleBar, String title) {
        titleBar.setTitleTextColor(R.color.black);
        titleBar.setTitle(title);
    }
    @BindingAdapter(value = {"whiteStyle"})
    public static void setWhiteStyle(TitleBar titleBar, boolean whiteStyle){
        // When false, nothing is changed, so the bar keeps whatever background it already had.
        if (whiteStyle) {
            titleBar.setTitleBarBackground(R.color.service_ad_white);
        }
    }
    @BindingAdapter(value = {"leftIcon"})
    public static void setBackIcon(TitleBar titleBar,boolean leftIcon){
        // When false, the existing left icon is left as it is.
        if (leftIcon) {
            titleBar.setLeftIcon(R.mipmap.service_ad_back_icon);
        }
    }
    @BindingAdapter("rightVisible")
    public static void setBackVisible(TitleBar titleBar, boolean rightVisible){
        // Shows or hides the right-hand part of the title bar.
        titleBar.setRightVisible(rightVisible);
    }

    @BindingAdapter("imgResName")
    public static void setImageResource(ImageView view, String resName) {
        String packageName = view.getContext().getPackageName();
        // Builds an android.resource URI for this app's package, so resName must be a resource
        // path such as "drawable/icon" or a numeric resource id in text.
        String path= "android.resource://" + packageName + "/" + resName;
        Uri imageUri=Uri.parse(path);
        // setImageURI decodes the image on the calling thread when binding runs.
        view.setImageURI(imageUri);
    }

    @BindingAdapter("showBack")
    public static void setShowBack(TitleBar titleBar, boolean showBack) {
        titleBar.setLeftVisible(showBack);
    }

    /** This title bar has no subtitle line: nothing to show or hide. */
    @BindingAdapter("showSubtitle")
    public static void setShowSubtitle(TitleBar titleBar, boolean showSubtitle) {
    }

    /** This title bar has no progress indicator: nothing to show or hide. */
    @BindingAdapter("showProgress")
    public static void setShowProgress(TitleBar titleBar, boolean showProgress) {
    }
}
