/*
 * Builds a device settings screen by inflating a layout into this LinearLayout and styling its
 * title bar. Clicks and pull-to-refresh are passed on to five nullable callback properties that
 * the host assigns. The setters write device name, serial, type and version into the layout's
 * items, and switch the refresh and update-check controls. Every method looks its view up again
 * with findViewById, so each one relies on the inflation done in init.
 */
package hik.pm.widget.universalloading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import hik.pm.widget.settingview.LSettingItem
import hik.pm.widget.titlebar.TitleBar

class SettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Each callback is read when its event fires, not when it is wired, so assigning it after
     * construction still works. A null callback makes that event do nothing.
     */
    var modifyListener: (() -> Unit)? = null
    var backListener: (() -> Unit)? = null
    var deleteListener: (() -> Unit)? = null
    var checkUpdateListener: (() -> Unit)? = null
    var refreshListener: (() -> Unit)? = null

    /**
     * Inflation must come before listener wiring, because initListeners finds views that exist
     * only after the layout is inflated.
     */
    init {
        initView()
        initListeners()
    }

    private fun initView() {
        View.inflate(context, R.layout.widget_ul_setting_view, this)

        findViewById<TitleBar>(R.id.title_bar).apply {
            setRightVisible(false)
            setTitleBarBackground(R.color.widget_ul_white)
            setLeftIcon(R.drawable.widget_ul_back_icon_dark)
            setTitleTextColor(R.color.widget_ul_title_color)
            setTitleRes(R.string.widget_ul_kSetting)
        }
    }

    private fun initListeners() {
        findViewById<TitleBar>(R.id.title_bar).setLeftClickListener {
            backListener?.invoke()
        }
        findViewById<LSettingItem>(R.id.name_item).setmOnLSettingItemClick {
            modifyListener?.invoke()
        }

        findViewById<TextView>(R.id.delete_device).setOnClickListener {
            deleteListener?.invoke()
        }

        findViewById<TextView>(R.id.check_update).setOnClickListener {
            checkUpdateListener?.invoke()
        }

        findViewById<MySwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            refreshListener?.invoke()
        }
    }

    /**
     * Sets the refresh layout's enabled flag. refreshListener is reached only through the listener
     * registered in initListeners.
     */
    fun setRefreshEnabled(enabled: Boolean) {
        findViewById<MySwipeRefreshLayout>(R.id.refreshLayout).isEnabled = enabled
    }

    fun setRefreshing(refreshing: Boolean) {
        findViewById<MySwipeRefreshLayout>(R.id.refreshLayout).setRefreshing(refreshing)
    }

    /**
     * The default index 4 inserts the view as the fifth child of rootLayout. ViewGroup.addView
     * throws IndexOutOfBoundsException when the index is larger than the current child count, and
     * -1 appends it at the end.
     */
    fun addViewToRoot(view: View, index: Int = 4) {
        findViewById<LinearLayout>(R.id.rootLayout).addView(view, index)
    }

    fun setDeviceName(name: String) {
        findViewById<LSettingItem>(R.id.name_item).setRightText(name)
    }

    fun setDeviceSerial(deviceSerial: String) {
        findViewById<LSettingItem>(R.id.serial_item).setRightText(deviceSerial)
    }

    fun setDeviceType(deviceType: String) {
        findViewById<LSettingItem>(R.id.type_item).setRightText(deviceType)
    }

    fun setDeviceVersion(version: String) {
        findViewById<LSettingItem>(R.id.version_item).setRightText(version)
    }

    /**
     * Keeps the check_update button and the version item's update indicator in step: both are
     * shown or both are hidden. GONE also removes the button's space from the layout.
     */
    fun setCheckUpdateVisible(visible: Boolean) {
        if (visible) {
            findViewById<TextView>(R.id.check_update).visibility = View.VISIBLE
            findViewById<LSettingItem>(R.id.version_item).showUpdateIndicator()
        } else {
            findViewById<TextView>(R.id.check_update).visibility = View.GONE
            findViewById<LSettingItem>(R.id.version_item).hideUpdateIndicator()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    companion object
}
