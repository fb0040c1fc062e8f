/*
 * Shows one alarm-host subsystem as a vertical list whose first row is the subsystem object from
 * AlarmHostStore, followed by the area rows passed in. The view owns the list it shares with
 * NewSubSystemAdapter and refills it in place, and it passes the adapter's status-change callback
 * on to the listener set from outside.
 */
package hik.pm.business.isapialarmhost.view.alarmhost

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.view.subsystem.NewSubSystemAdapter
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore

/**
 * systemNo and deviceSerial are fixed at construction, and setData uses them to look up the
 * subsystem.
 */
class AlarmHostItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, val systemNo: Int = 0, val deviceSerial: String = "") : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var listView: RecyclerView
    private lateinit var adapter: NewSubSystemAdapter
    private var statusChangedListener: OnStatusChangedListener? = null
    /**
     * The adapter gets this same list, so setData must clear and refill it instead of swapping in
     * a new one.
     */
    private val data = ArrayList<Any>()

    init {
        initView()
    }

    private fun initView() {
        listView = View.inflate(context, R.layout.business_isah_alarm_host_item_view, this).findViewById(R.id.listView)
        adapter = NewSubSystemAdapter(context)
        listView.layoutManager = LinearLayoutManager(context)
        adapter.setItems(data)
        listView.adapter = adapter

        // The adapter's callback is forwarded to statusChangedListener; it is dropped while no
        // listener is set.
        adapter.setOnStatusChangedListener(object : NewSubSystemAdapter.OnStatusChangedListener {
            override fun onStatusChanged() {
                statusChangedListener?.onStatusChanged()
            }
        })
    }

    /**
     * This only redraws the current rows and does not fetch the subsystem again; call setData for
     * that.
     */
    fun refresh() {
        adapter.notifyDataSetChanged()
    }

    /**
     * The list is rebuilt as the subsystem at index 0 followed by areaData in order, so an empty
     * areaData still leaves one row.
     */
    fun setData(areaData: List<Any>) {
        data.clear()
        val subSystem = AlarmHostStore.getInstance().getDevice(deviceSerial).getSubSystem(systemNo)
        data.add(subSystem)
        data.addAll(areaData)
        adapter.setItems(data)
        adapter.notifyDataSetChanged()
    }

    fun setStatusChangedListener(statusChangedListener: OnStatusChangedListener) {
        this.statusChangedListener = statusChangedListener
    }

    interface OnStatusChangedListener {
        fun onStatusChanged()
    }
}
