/*
 * Settings section that inflates a layout holding a delete entry; tapping that entry calls
 * deleteListener if one is set and otherwise does nothing. Listeners are attached in init after
 * inflation, since the entry only exists once the layout is inflated.
 */
package hik.pm.widget.universalloading

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * @description :DeleteView
 */
class SettingDeleteView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {
    var deleteListener: (() -> Unit)? = null

    init {
        initView()
        initListeners()
    }

    private fun initView() {
        inflate(context, R.layout.widget_ul_setting_delete_view, this)
    }

    private fun initListeners() {
        findViewById<TextView>(R.id.delete_device).setOnClickListener {
            deleteListener?.invoke()
        }
    }
}
