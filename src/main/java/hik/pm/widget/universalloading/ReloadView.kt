/*
 * Result page shown under the loading header: it inflates its layout, forwards taps on the reload
 * text to reLoadData and on the content text to reStartConnect, and setPageStatus fills the image
 * and texts for the given status.
 */
package hik.pm.widget.universalloading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class ReloadView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {
    /**
     * 点击刷新按钮后回调方法
     */
    var reLoadData: (() -> Unit)? = null

    /**
     * 重新连接网络 方法
     */
    var reStartConnect: (() -> Unit)? = null

    init {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.widget_ul_reload_view, this)
        // Both callbacks are nullable; a tap with none set does nothing.
        findViewById<TextView>(R.id.reloadTv).setOnClickListener {

            reLoadData?.invoke()
        }
        findViewById<TextView>(R.id.content).setOnClickListener {

            reStartConnect?.invoke()

        }

    }

    fun setPageStatus(isLoading: Boolean, defaultPageStatus: DefaultPageStatus) {
        // INVISIBLE rather than GONE keeps the view's space in the layout while loading.
        visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        setDefaultPage(defaultPageStatus)
    }


    /**
     * Only deviceOffline takes the first branch; every other status, which here means
     * deviceOverTime, gets the timeout image and texts.
     */
    private fun setDefaultPage(statue: DefaultPageStatus) {
        if (statue == DefaultPageStatus.deviceOffline) {
            findViewById<ImageView>(R.id.defaultIv)
                .setImageResource(R.drawable.widget_ul_default_page_card_offline)
            findViewById<TextView>(R.id.requestStatusTv)
                .setText(R.string.widget_ul_kDeviceOffLine)
            findViewById<TextView>(R.id.requestStatusPointTv)
                .setText(R.string.widget_ul_kDeviceRunStatus)
            findViewById<TextView>(R.id.reloadTv)
                .setText(R.string.widget_rl_refresh)
            // The hint and the content text, whose tap calls reStartConnect, are shown only on the
            // offline page; the timeout branch hides both, so that callback cannot be reached
            // there.
            findViewById<TextView>(R.id.test_hint).visibility = View.VISIBLE
            findViewById<TextView>(R.id.content).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.defaultIv)
                .setImageResource(R.drawable.widget_ul_default_page_card_overtime)
            findViewById<TextView>(R.id.requestStatusTv)
                .setText(R.string.widget_ul_kRequestOverTime)
            findViewById<TextView>(R.id.requestStatusPointTv)
                .setText(R.string.widget_ul_kCheckNetAndDeviceRunStatus)
            findViewById<TextView>(R.id.reloadTv)
                .setText(R.string.widget_ul_kReload)
            findViewById<TextView>(R.id.test_hint).visibility = View.GONE
            findViewById<TextView>(R.id.content).visibility = View.GONE
        }
    }
}
