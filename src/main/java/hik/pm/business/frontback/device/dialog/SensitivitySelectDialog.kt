/*
 * Shows a bottom sheet listing DevicePoliceInfoSelect items, of which at most one is marked
 * selected. Tapping a row marks it in the list, reports its index through itemClick, then
 * dismisses the dialog. The list is held by reference, so the selection flags also change in the
 * caller's list.
 */
package hik.pm.business.frontback.device.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.frontback.R
import hik.pm.business.frontback.device.ui.DevicePoliceInfoSelectAdapter
import hik.pm.service.coredata.frontback.entity.DevicePoliceInfoSelect
import android.widget.TextView

/**
 * 灵敏度
 * 选择弹窗. 单选模式
 */
internal class SensitivitySelectDialog(context: Context, private var list: ArrayList<DevicePoliceInfoSelect>, private val titleResId: Int = R.string.business_fb_KSensitivity, private val itemClick: (index: Int) -> Unit)
    : Dialog(context) {

    /**
     * Created in initWindow, so calling selectItem before onCreate throws because this is still
     * uninitialized.
     */
    private lateinit var adapter: DevicePoliceInfoSelectAdapter
    lateinit var recyclerview: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_fb_sensitivity_select_dialog)

        findViewById<TextView>(R.id.tv_title).setText(titleResId)

        initWindow()
    }

    private fun initWindow() {
        window?.apply {
            // Clearing the decor padding and using MATCH_PARENT width lets the sheet span the full
            // screen width.
            decorView.setPadding(0, 0, 0, 0)
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawableResource(R.drawable.business_fb_bottom_dialog_bg)
        }

        recyclerview = findViewById(R.id.rv)
        adapter = DevicePoliceInfoSelectAdapter(list) {
            selectItem(it)
            itemClick(it)
            dismiss()
        }
        recyclerview.setHasFixedSize(true)
        recyclerview.adapter = adapter
    }

    /**
     * Clears every flag, then sets the one at position, so exactly one item ends up selected. An
     * index outside the list throws and leaves all flags cleared.
     */
    fun selectItem(position: Int) {
        list.forEach { it.select = false }
        list[position].select = true
        adapter.notifyDataSetChanged()
    }

}
