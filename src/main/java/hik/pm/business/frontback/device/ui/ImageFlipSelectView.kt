/*
 * Wraps a bottom popup that lists a device's supported flip styles, with the device's current
 * style preselected. Call setDevice to fill the list and show to open the popup. Picking a row
 * closes the popup and then passes the chosen style to onFlipStyleSelected.
 */
package hik.pm.business.frontback.device.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.frontback.R
import hik.pm.business.frontback.device.viewmodel.ImageFlipSelectItemViewModel
import hik.pm.service.coredata.frontback.entity.FrontBackDevice
import hik.pm.service.coredata.frontback.entity.ImageFlipStyle
import hik.pm.widget.popuplayout.PopupLayout

internal class ImageFlipSelectView(context: Context) {

    private val view = View.inflate(context, R.layout.business_fb_image_flip_select_view, null)
    private val popupLayout = PopupLayout.create(context, view)
    private val adapter = ImageFlipSelectAdapter()

    var onFlipStyleSelected: (ImageFlipStyle) -> Unit = {}

    init {
        popupLayout.setUseBackground(true)
        popupLayout.setHeight(400, true)
        val selectList = view.findViewById<RecyclerView>(R.id.selectList)
        selectList.adapter = adapter
        // The popup is hidden before the listener runs, so the listener sees it already closed.
        adapter.onItemSelect = {
            dismiss()
            onFlipStyleSelected(it)
        }
    }

    fun setDevice(device: FrontBackDevice) {
        // If flip is unsupported, the list keeps its earlier contents, which are empty if the list
        // was never filled.
        if (!device.imageCapability.isSupportFlip) {
            return
        }
        val styles = device.imageCapability.flipStyles
        adapter.items = styles.map { style ->
            ImageFlipSelectItemViewModel(style).apply {
                // Preselects only the style that equals the device's current flip setting.
                isSelected = style == device.imageFlip
            }
        }
    }

    fun show() {
        popupLayout.showAtBottom()
    }

    fun dismiss() {
        popupLayout.hide()
    }
}
