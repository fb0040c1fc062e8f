/*
 * Settings page with a title bar and a name row. Inflation gives the title bar no right control, a
 * white background, a dark back icon and the settings title. Tapping the name row asks
 * modifyListener for a new name and shows it as the row's right text.
 */
package hik.pm.widget.universalloading

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import hik.pm.widget.settingview.LSettingItem
import hik.pm.widget.titlebar.TitleBar

class SettingNameview @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {
    var modifyListener: (() -> String)? = null

    var backListener: (() -> Unit)? = null



    init {
        initView()
        initListeners()
    }

    private fun initView() {
        inflate(context, R.layout.widget_ul_setting_name_view, this)
        findViewById<TitleBar>(R.id.title_bar).setRightVisible(false)
        findViewById<TitleBar>(R.id.title_bar).setTitleBarBackground(R.color.widget_ul_white)
        findViewById<TitleBar>(R.id.title_bar).setLeftIcon(R.drawable.widget_ul_back_icon_dark)
        findViewById<TitleBar>(R.id.title_bar).setTitleTextColor(R.color.widget_ul_title_color)
        findViewById<TitleBar>(R.id.title_bar).setTitleRes(R.string.widget_ul_kSetting)
    }

    fun setDeviceName(name: String) {
        // Only changes the displayed text; no listener is called.
        findViewById<LSettingItem>(R.id.name_item).setRightText(name)
    }

    private fun initListeners() {
        findViewById<LSettingItem>(R.id.name_item).setmOnLSettingItemClick(object :LSettingItem.OnLSettingItemClick{
            override fun click(show: Boolean) {
                // With no modifyListener set, the row is cleared to an empty string rather than
                // left unchanged.
                findViewById<LSettingItem>(R.id.name_item).setRightText(modifyListener?.invoke()?:"")
            }
        })

    }
}
