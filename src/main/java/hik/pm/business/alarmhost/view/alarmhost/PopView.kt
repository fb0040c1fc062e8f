/*
 * Builds a popup menu on rootView with two entries, expanded devices and settings, and opens the
 * matching screen when one is tapped. Items are told apart by their text resource id, and each
 * handled tap starts an activity and then closes the popup.
 */
package hik.pm.business.alarmhost.view.alarmhost

import android.content.Context
import android.content.Intent
import android.view.View

import hik.pm.business.alarmhost.R
import hik.pm.business.alarmhost.view.expanddevice.ExpandDeviceListActivity
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore
import hik.pm.tool.utils.ActivityUtil
import hik.pm.widget.popview.PopViewUtil
import hik.pm.widget.popview.ResArray

class PopView(private val context: Context, private val rootView: View) {

    private var popViewUtil: PopViewUtil? = null

    init {
        val store = AlarmHostModelStore.getInstance()
        store.getAlarmHostDevice()
        val data = arrayOf(ResArray(R.mipmap.business_ah_equipment, R.string.business_ah_kExpandedDevice), ResArray(R.mipmap.set, R.string.business_ah_kSetting))
        popViewUtil = PopViewUtil(rootView, data, 14f)
        initItemClickListener()
    }

    private fun initItemClickListener() {
        popViewUtil?.apply {
            setOnItemClickListener(object : PopViewUtil.OnItemClickListener {
                override fun onItemClick(item: ResArray) {
                    // Dispatch is by text resource id, so a new entry needs both a ResArray in the
                    // init data and a branch here.
                    when (item.textResId) {
                        R.string.business_ah_kChannel -> {
                            startActivity(ExpandDeviceListActivity::class.java)
                            dismissPopView()
                        }
                        R.string.business_ah_kOneTapRegister -> {
                            startActivity(AutoRegisterActivity::class.java)
                            dismissPopView()
                        }
                        R.string.business_ah_kSetting -> {
                            openSettingActivity()
                            dismissPopView()
                        }
                        R.string.business_ah_kExpandedDevice -> {
                            startActivity(ExpandDeviceListActivity::class.java)
                            dismissPopView()
                        }
                    }
                }

            })
        }
    }

    private fun openSettingActivity() {
        // Settings goes through the hosting Activity rather than context so startActivityForResult
        // can deliver its result, tagged with request code 13, back to that Activity's
        // onActivityResult.
        val activity = ActivityUtil.getActivity(rootView)
        val intent = Intent(activity, SettingActivity::class.java)
        activity.startActivityForResult(intent, 13)
    }

    private fun dismissPopView() {
        popViewUtil?.dismiss()
    }

    private fun <T> startActivity(cls: Class<T>) {
        val intent = Intent(context, cls)
        // The new-task flag lets context start an activity even when it is not an Activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
