/*
 * A horizontal item view offering stay-arm, out-arm and disarm buttons for one subsystem, backed
 * by its own SubSystemViewModel. Construction inflates the data-binding layout, hides the third
 * button and wires the view model, in that order, because initViewModel needs the binding. Clicks
 * go to the view model. When it reports an update, updateArmMode re-reads its mode flags into the
 * buttons' selected state and then notifies the registered OnStatusChangedListener.
 */
package hik.pm.business.isapialarmhost.view.subsystem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil

import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.common.NoDoubleClickListener
import hik.pm.business.isapialarmhost.databinding.BusinessIsahViewOneBinding
import hik.pm.business.isapialarmhost.viewmodel.subsystem.SubSystemViewModel

class SystemItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    systemNo: Int = 1
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Assigned in initViewModel during construction, so it is set before any public method can
     * run.
     */
    private lateinit var subSystemViewModel: SubSystemViewModel
    /**
     * Optional; when null, view model updates still refresh the buttons but notify nobody.
     */
    private var statusChangedListener: OnStatusChangedListener? = null

    var systemNo = systemNo

    private lateinit var binding: BusinessIsahViewOneBinding

    init {
        initView(context)
    }

    /**
     * Delegates to the view model's alarm count refresh; no button state is touched here.
     */
    fun reset() {
        subSystemViewModel.updateAlarmCount()
    }

    /**
     * The passed value is stored as the view model's subSystemIndex before the images are
     * refreshed. Each button's selected state then mirrors one flag, so the layout can style the
     * active mode.
     */
    fun updateArmMode(mode: Int) {
        subSystemViewModel.subSystemIndex = mode
        subSystemViewModel.updateStateImages()
        binding.fourthLayout.isSelected = subSystemViewModel.isDisarmed
        binding.firstLayout.isSelected = subSystemViewModel.isStayMode
        binding.secondLayout.isSelected = subSystemViewModel.isOutMode
    }

    private fun initView(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaches the inflated layout to this LinearLayout; binding must exist before
        // initViewModel runs.
        binding = DataBindingUtil.inflate(inflater, R.layout.business_isah_view_one, this, true)

        binding.thirdLayout.visibility = View.GONE
        initViewModel()
        // NoDoubleClickListener routes clicks to onViewClick, where each button calls its own arm
        // or disarm action on the view model.
        binding.firstLayout.setOnClickListener(object : NoDoubleClickListener() {
            override fun onViewClick(view: View?) {
                subSystemViewModel.stayArmSubSystem(view!!)
            }
        })

        binding.secondLayout.setOnClickListener(object : NoDoubleClickListener() {
            override fun onViewClick(view: View?) {
                subSystemViewModel.outArmSubSystem(view!!)
            }
        })
        binding.fourthLayout.setOnClickListener(object : NoDoubleClickListener() {
            override fun onViewClick(view: View?) {
                subSystemViewModel.disarmSubSystem(view!!)
            }
        })

    }

    private fun initViewModel() {
        subSystemViewModel = SubSystemViewModel()
        binding.setViewModel(subSystemViewModel)
        subSystemViewModel.setOnUpdateViewListener(object : SubSystemViewModel.OnUpdateViewListener {
            override fun onViewUpdated() {
                // Passes the view model's current index back in, so the images and selection flags
                // are recomputed from its latest state.
                updateArmMode(subSystemViewModel.subSystemIndex)
                statusChangedListener?.onStatusChanged()
            }
        })
    }

    fun setStatusChangedListener(listener: OnStatusChangedListener) {
        this.statusChangedListener = listener
    }

    interface OnStatusChangedListener {
        fun onStatusChanged()
    }

}
