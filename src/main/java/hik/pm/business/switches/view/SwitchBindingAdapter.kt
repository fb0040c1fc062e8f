/*
 * Data binding adapters under the switchbind namespace let layouts set a TitleBar's title,
 * colours, back icon, side texts and right visibility. They also set an ImageView resource, a
 * CircleProgressBar's value and maximum, a SwitchPortView type and any view's visibility. Each
 * adapter is a static method on one object, so the generated binding classes can call it directly.
 * The two progress adapters also fill the bar's top and bottom line texts, unless the bar shows
 * its progress as the center text.
 */
package hik.pm.business.switches.view

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import hik.pm.business.switches.R
import hik.pm.business.switches.widget.CircleProgressBar
import hik.pm.business.switches.widget.SwitchPortView
import hik.pm.widget.titlebar.TitleBar

object SwitchBindingAdapter {

    @JvmStatic
    @BindingAdapter("switchbind:title")
    fun bindTitle(titleBar: TitleBar, title: String) {
        titleBar.setTitle(title)
    }

    @JvmStatic
    @BindingAdapter("switchbind:bgColor")
    fun bindBGColor(titleBar: TitleBar, bgColor: Boolean = true) {
        // The bar is always given a white background and dark title text when this attribute is
        // bound.
        titleBar.setTitleBarBackground(R.color.business_sw_white)
        titleBar.setTitleTextColor(R.color.business_sw_black3)
    }

    @JvmStatic
    @BindingAdapter("switchbind:leftIcon")
    fun bindLeftIcon(titleBar: TitleBar, leftIcon: Boolean = true) {
        titleBar.setLeftIcon(R.drawable.business_sw_back_icon_dark)
    }

    @JvmStatic
    @BindingAdapter("switchbind:leftBlueText")
    fun bindLeftBlueText(titleBar: TitleBar, leftText: String) {
        titleBar.setLeftState(1)
        titleBar.setLeftTextColor(R.color.business_sw_blue)
        titleBar.setLeftText(leftText)
    }

    @JvmStatic
    @BindingAdapter("switchbind:rightBlueText")
    fun bindRightBlueText(titleBar: TitleBar, rightText: String) {
        titleBar.setRightState(1)
        titleBar.setRightTextColor(R.color.business_sw_blue)
        titleBar.setRightText(rightText)
    }

    @JvmStatic
    @BindingAdapter("switchbind:rightVisibility")
    fun bindRightVisibility(titleBar: TitleBar, rightVisibility: Boolean) {
        titleBar.setRightVisible(rightVisibility)
    }

    @JvmStatic
    @BindingAdapter("switchbind:imgResource")
    fun bindImageResource(imgView: ImageView, resource: Int) {
        imgView.setImageResource(resource)
    }

    @JvmStatic
    @BindingAdapter("switchbind:progress")
    fun bindProgress(progressBar: CircleProgressBar, progress: Float) {
        progressBar.setProgress(progress)
        // The top line shows the current value only when the center text is not already the
        // progress, so the value is not shown twice.
        if (!progressBar.mCenterTextIsProgress) {
            progressBar.mLineTopText =
                String.format(progressBar.context.getString(R.string.business_sw_kPowerFormatFloat),
                    progress)
        }
    }

    @JvmStatic
    @BindingAdapter("switchbind:maxProgress")
    fun bindMaxProgress(progressBar: CircleProgressBar, maxProgress: Float) {
        progressBar.setMaxProgress(maxProgress)
        if (!progressBar.mCenterTextIsProgress) {
            progressBar.mLineBottomText =
                String.format(progressBar.context.getString(R.string.business_sw_kPower),
                    maxProgress.toInt())
        }
    }

    @JvmStatic
    @BindingAdapter("switchbind:switchType")
    fun bindSwitchType(switchPortView: SwitchPortView, switchType: String) {
        switchPortView.setSwitchType(switchType)
    }

    @JvmStatic
    @BindingAdapter("switchbind:swVisibility")
    fun bindVisibility(view: View, isVisibility: Boolean) {
        // False maps to GONE rather than INVISIBLE, so the hidden view also gives up its layout
        // space.
        view.visibility = if (isVisibility) View.VISIBLE else View.GONE
    }
}
