/*
 * Builds a popup menu with four entries, each identified by its text resource, and attaches it to
 * a root view. Choosing an entry launches the matching screen and then calls show on the popup
 * with the same root again. Three screens start from the stored context with a new-task flag; the
 * setting screen starts from the activity that owns root, so a result can come back to it.
 */
package hik.pm.business.isapialarmhost.view.alarmhost

import android.content.Context
import android.content.Intent
import android.view.View
import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.view.expanddevice.ExpandDeviceListActivity
import hik.pm.business.isapialarmhost.view.expanddevice.card.CardManagerActivity
import hik.pm.tool.utils.ActivityUtil
import hik.pm.widget.popview.PopViewUtil
import hik.pm.widget.popview.ResArray

class PopView(private val context: Context, private val root: View) {

    /**
     * Each ResArray pairs an icon with a text resource, and the click handler below matches
     * entries by that text resource.
     */
    private val popView: PopViewUtil = PopViewUtil(root, arrayOf(
            ResArray(R.mipmap.equipment, R.string.business_isah_kExpandedDevice),
            ResArray(R.mipmap.card, R.string.business_isah_kCard),
            ResArray(R.mipmap.state, R.string.business_isah_kCommuni),
            ResArray(R.mipmap.set, R.string.business_isah_kSetting)
    ), 14F)

    init {
        initItemClickListener()
    }

    private fun initItemClickListener() {
        popView.setOnItemClickListener(object : PopViewUtil.OnItemClickListener {
            override fun onItemClick(array: ResArray) {
                // Entries are matched by text resource id, so a new menu entry needs its own
                // branch here or clicking it does nothing.
                when (array.textResId) {
                    R.string.business_isah_kExpandedDevice -> {
                        startActivityOf(ExpandDeviceListActivity::class.java)
                        showPopView()
                    }
                    R.string.business_isah_kCard -> {
                        startActivityOf(CardManagerActivity::class.java)
                        showPopView()
                    }
                    R.string.business_isah_kCommuni -> {
                        startActivityOf(AlarmHostStateActivity::class.java)
                        showPopView()
                    }
                    R.string.business_isah_kSetting -> {
                        startSettingActivity()
                        showPopView()
                    }
                }
            }
        })
    }

    private fun startSettingActivity() {
        // The activity is taken from root rather than from context, so the result for request code
        // 13 goes back to the activity that hosts this view.
        val activity = ActivityUtil.getActivity(root)
        val intent = Intent(activity, AlarmHostSettingActivity::class.java)
        activity.startActivityForResult(intent, 13)
    }

    private fun showPopView() {
        popView.show(root)
    }

    private fun <T> startActivityOf(cls: Class<T>) {
        val intent = Intent(context, cls)
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, and context here may be one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
