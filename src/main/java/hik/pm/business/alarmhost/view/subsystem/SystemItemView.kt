/*
 * Custom view for one alarm-host subsystem. It inflates a data-bound layout, creates a
 * SubSystemViewModel for it and passes the view model's callbacks on to an optional outside
 * listener. Construction inflates the layout, then sets up the view model. Callers then switch
 * subsystems with selectSubSystem and reload alarm counts with refresh. The selected state of
 * three mode layouts follows the view model's disarmed, stay-armed and out-armed checks.
 */
package hik.pm.business.alarmhost.view.subsystem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil

import hik.pm.business.alarmhost.R
import hik.pm.business.alarmhost.databinding.BusinessAhViewOneBinding
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore
import hik.pm.business.alarmhost.viewmodel.SubSystemViewModel

/**
 * systemNo is a constructor property, so it is already assigned when the init block creates the
 * view model from it.
 */
class SystemItemView@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
                                                   var systemNo :Int = 1): LinearLayout(context, attrs, defStyleAttr){
    private lateinit var subSystemViewModel: SubSystemViewModel
    private lateinit var binding : BusinessAhViewOneBinding
    /**
     * This stays null until setStatusChangedListener is called, and any callbacks that arrive
     * before then are dropped.
     */
    private var statusChangedListener : OnStatusChangedListener? = null

    init {
        initView(context)
    }

    interface OnStatusChangedListener {
        fun onStatusChanged(status: Boolean)
        fun onError(errorMsg: String)
        fun onRefresh()
    }

    private fun initView(context: Context) {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(layoutInflater,R.layout.business_ah_view_one, this, true)
        binding.thirdLayout.visibility = View.GONE
        val alarmHostDevice = AlarmHostModelStore.getInstance().alarmHostDevice
        // The sixth layout is shown only when the current alarm host's device type, read from the
        // shared store, is not 0.
        if (alarmHostDevice.deviceType == 0) binding.sixthLayout.visibility = View.GONE
        else binding.sixthLayout.visibility = View.VISIBLE
        initViewModel()
    }

    /**
     * Points the view model at another subsystem, then recomputes which mode layout is selected
     * from that subsystem's state.
     */
    fun selectSubSystem(index: Int){
        subSystemViewModel.subSystemNo = index
        subSystemViewModel.updateModeBackground()
        binding.fourthLayout.isSelected = subSystemViewModel.isDisarmed()
        binding.firstLayout.isSelected = subSystemViewModel.isStayArmed()
        binding.secondLayout.isSelected = subSystemViewModel.isOutArmed()
    }

    fun refresh(){
        subSystemViewModel.updateAlarmCount()
        // Reports true for any subsystem state other than disarmed.
        statusChangedListener?.onStatusChanged(!subSystemViewModel.isDisarmed())
    }

    private fun initViewModel() {
        subSystemViewModel = SubSystemViewModel(systemNo)
        binding.setSubSystemViewModel(subSystemViewModel)
        subSystemViewModel.listener = object : SubSystemViewModel.OnUpdateViewListener{
            override fun onSuccess() {
                // Reapplies the selection for the current subsystem so the mode highlights match
                // the new data before the outside listener is told to refresh.
                selectSubSystem(subSystemViewModel.subSystemNo)
                statusChangedListener?.onRefresh()
            }

            override fun onAlarmVisibleChanged(visible: Boolean) {
                statusChangedListener?.onStatusChanged(visible)
            }

            override fun onError(content: String) {
                statusChangedListener?.onError(content)
            }

        }
    }

    fun setStatusChangedListener(statusChangedListener: OnStatusChangedListener){
        this.statusChangedListener = statusChangedListener
    }
}
