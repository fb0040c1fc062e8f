/*
 * Shows a bottom popup holding a list of items of type T, with loading, reload and empty-data
 * panels in the same inflated layout. The adapter's row-binding and click callbacks, the reload
 * button and the popup's dismissal are all forwarded to whatever OnBelongDeviceItemClick sits in
 * itemClickListener, so the caller fills each row and reacts to choices. The three show methods
 * switch between the panels by hiding the others first, and setData hands the rows to the adapter.
 */
package hik.pm.service.adddevice.presentation.add

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.annotation.StringRes
import hik.pm.service.adddevice.R
import hik.pm.service.adddevice.presentation.add.fragment.DeviceAdapter
import hik.pm.widget.loadingindicator.AVLoadingIndicatorView
import hik.pm.widget.popuplayout.PopupLayout

class PopupLayoutDialog<T>(context: Context) {
    private val view: View = View.inflate(context, R.layout.service_ad_belong_device_list_item, null)
    private val listView: ListView = view.findViewById(R.id.belongDeviceList)
    private val loadingView = view.findViewById<AVLoadingIndicatorView>(R.id.wait_bar)
    private val reloadLayout = view.findViewById<LinearLayout>(R.id.reload_ll)
    private val reloadButton: Button = view.findViewById(R.id.reload_btn)
    private val noDataLayout = view.findViewById<LinearLayout>(R.id.no_data_ll)
    private val titleView = view.findViewById<TextView>(R.id.title_tv)
    private val adapter = DeviceAdapter<T>(context)
    private val popupLayout: PopupLayout

    /**
     * Read at the moment each event fires, so it may be set after construction; while it is null,
     * clicks, binds, reloads and dismissals are silently dropped.
     */
    var itemClickListener: OnBelongDeviceItemClick<T>? = null

    init {
        listView.adapter = adapter
        // The popup wraps the inflated view, whose list already has its adapter attached.
        popupLayout = PopupLayout.create(context, view)
        popupLayout.setUseBackground(true)
        popupLayout.setHeight(300, true)
        popupLayout.setDismissListener(object : PopupLayout.DismissListener {
            override fun onDismiss3() {
                itemClickListener?.onDismiss()
            }
        })
        bindListeners()
    }

    fun bindListeners() {
        // Every row bind and row click from DeviceAdapter is passed through unchanged, so row
        // content depends entirely on the listener's onBindItem.
        adapter.setOnUpdateViewHolderListener(object : DeviceAdapter.OnUpdateViewHolderListener<T> {
            override fun onUpdateViewHolder(holder: DeviceAdapter.ViewHolder, data: T) {
                itemClickListener?.onBindItem(holder, data)
            }
            override fun onItemClick(data: T) {
                itemClickListener?.onItemClick(data)
            }
        })

        reloadButton.setOnClickListener {
            itemClickListener?.onReloadClick()
        }
    }

    fun setTitle(@StringRes title: Int) {
        titleView.setText(title)
    }

    /**
     * @param show true-展示
     *             false-隐藏
     */
    fun showContent(show: Boolean) {
        // The list stays visible whatever the argument is; show only decides whether the loading
        // indicator is laid over it.
        listView.visibility = View.VISIBLE
        reloadLayout.visibility = View.GONE
        noDataLayout.visibility = View.GONE
        if (show) {
            loadingView.visibility = View.VISIBLE
        } else {
            loadingView.visibility = View.GONE
        }
    }

    /**
     * With false, every panel ends up GONE, including the list, so the popup body is empty until
     * another show method runs.
     */
    fun showReload(show: Boolean) {
        listView.visibility = View.GONE
        loadingView.visibility = View.GONE
        noDataLayout.visibility = View.GONE
        if (show) {
            reloadLayout.visibility = View.VISIBLE
        } else {
            reloadLayout.visibility = View.GONE
        }
    }

    /**
     * Like showReload, passing false leaves all four panels hidden.
     */
    fun showNoData(show: Boolean) {
        listView.visibility = View.GONE
        loadingView.visibility = View.GONE
        reloadLayout.visibility = View.GONE
        if (show) {
            noDataLayout.visibility = View.VISIBLE
        } else {
            noDataLayout.visibility = View.GONE
        }
    }

    fun show() {
        popupLayout.showAtBottom()
    }

    fun setData(datas: List<T>) {
        adapter.setItems(datas)
    }

    fun dismiss() {
        popupLayout.dismiss()
    }

    interface OnBelongDeviceItemClick<T> {
        /**
         * Called for each row the adapter binds, giving the caller the holder to fill from item.
         */
        fun onBindItem(holder: DeviceAdapter.ViewHolder, item: T)

        fun onItemClick(item: T)

        fun onDismiss()

        fun onReloadClick()
    }
}
