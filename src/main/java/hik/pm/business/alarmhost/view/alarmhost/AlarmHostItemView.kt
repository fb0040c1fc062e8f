/*
 * One pager page that shows a subsystem and its areas in a RecyclerView list. initView inflates
 * the layout, wires NewSubSystemAdapter, and relays the adapter's callbacks to an outer
 * OnStatusChangedListener; setAreaData fills the list, and refresh redraws it.
 */
package hik.pm.business.alarmhost.view.alarmhost

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hik.pm.business.alarmhost.R
import hik.pm.business.alarmhost.view.subsystem.NewSubSystemAdapter
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore

/**
 * Description: 报警主机界面ViewPager的子项
 */
class AlarmHostItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
                                                  val systemNo: Int = 0, val deviceSerial: String = "") : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Mixed-type rows: index 0 holds the subsystem, and the rest hold the area data in the order
     * given.
     */
    private val dataList = ArrayList<Any>()
    private lateinit var listView: RecyclerView
    private lateinit var adapter: NewSubSystemAdapter
    private var statusChangedListener: OnStatusChangedListener? = null

    init {
        initView()
    }

    private fun initView() {
        val contentView = View.inflate(context, R.layout.business_ah_alarm_host_item_view, this)
        listView = contentView.findViewById(R.id.listView)
        adapter = NewSubSystemAdapter(context)
        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = adapter
        // Callbacks are renamed on the way out: a switch change becomes onStatusChanged, the
        // adapter's onStatusChanged becomes onReset, and a name change becomes onError; while no
        // outer listener is set they are dropped.
        adapter.setStatusChangedListener(object : NewSubSystemAdapter.OnStatusChangedListener {
            override fun onSwitchChanged(isSwitchOn: Boolean) {
                statusChangedListener?.onStatusChanged(isSwitchOn)
            }

            override fun onStatusChanged() {
                statusChangedListener?.onReset()
            }

            override fun onNameChanged(errorMsg: String) {
                statusChangedListener?.onError(errorMsg)
            }
        })
    }

    fun setAreaData(areaData: List<Any>) {
        dataList.clear()
        // The subsystem is looked up afresh on each call from deviceSerial and systemNo, so
        // changes in the store appear after the next call.
        val subsystem = AlarmHostStore.getInstance().getDevice(deviceSerial).getSubSystem(systemNo)
        dataList.add(subsystem)
        dataList.addAll(areaData)
        adapter.setItems(dataList)
        adapter.notifyDataSetChanged()
    }

    fun setStatusChangedListener(listener: OnStatusChangedListener) {
        statusChangedListener = listener
    }

    /**
     * 刷新防区列表
     */
    fun refresh() {
        // Redraws from the current dataList without re-reading the subsystem from the store.
        adapter.notifyDataSetChanged()
    }

    interface OnStatusChangedListener {
        fun onStatusChanged(isSwitchOn: Boolean)
        fun onReset()
        fun onError(msg: String)
    }
}
