/*
 * Shows one row of the area list by inflating a data-bound layout and attaching a new
 * AreaItemViewModel to it. The view model holds the row's area number. That number is passed back
 * into updateZone when the view is attached and each time its window becomes visible, so the row
 * refreshes its zone data.
 */
package hik.pm.business.isapialarmhost.view.area

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.databinding.BusinessIsahAreaItemLayoutBinding
import hik.pm.business.isapialarmhost.view.alarmhost.AlarmHostActivity
import hik.pm.business.isapialarmhost.viewmodel.area.AreaItemViewModel
import hik.pm.tool.utils.ActivityUtil

/**
 * <ul>
 * <li>Description - 防区列表页面的 防区item</li>
 * </ul>
 */
class AreaItemView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: BusinessIsahAreaItemLayoutBinding
    private lateinit var areaItemViewModel: AreaItemViewModel

    /**
     * Inflation must come first, because initViewModel hands the view model to the binding created
     * here.
     */
    init {
        inflateBinding(context)
        initViewModel()
    }

    private fun inflateBinding(context: Context) {
        val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        binding = DataBindingUtil.inflate(layoutInflater, R.layout.business_isah_area_item_layout, this, true)
    }

    private fun initViewModel() {
        // The host must be an AlarmHostActivity; if it is not, the cast throws while the view is
        // being built.
        val activity: AlarmHostActivity = ActivityUtil.getActivity(this) as AlarmHostActivity
        areaItemViewModel = AreaItemViewModel(activity.application)
        binding.setViewModel(areaItemViewModel)
    }

    /**
     * Stores the number on the view model before asking it to reload that area's zone, so later
     * refreshes reuse it.
     */
    fun updateArea(areaNo: Int) {
        areaItemViewModel.areaNo = areaNo
        areaItemViewModel.updateZone(areaNo)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reapplies whatever area number the view model currently holds each time the row is
        // attached.
        updateArea(areaItemViewModel.areaNo)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Only a change to VISIBLE triggers a refresh; other visibility changes are ignored.
        if (visibility == View.VISIBLE) {
            updateArea(areaItemViewModel.areaNo)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

    }
}
