/*
 * Wraps a bottom popup holding a titled list, backed by KeypadSelectAdapter, with separate
 * loading, retry and no-data states. The init block inflates the layout, attaches the adapter and
 * builds the PopupLayout, then initListeners forwards item clicks, row binding and the retry
 * button to the public listener. Callers set listener, fill rows with setDatas, pick a state with
 * the show methods, and open or close the popup with show and dismiss.
 */
package hik.pm.business.isapialarmhost.view.expanddevice.card

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.annotation.StringRes

import hik.pm.business.isapialarmhost.R
import hik.pm.widget.loadingindicator.AVLoadingIndicatorView
import hik.pm.widget.popuplayout.PopupLayout

class PopupLayoutDialog<T>(context: Context) {
    private val listView: ListView
    private val loadingIndicator: AVLoadingIndicatorView
    private val reloadLayout: LinearLayout
    private val reloadButton: Button
    private val noDataLayout: LinearLayout
    private val titleText: TextView
    
    private val adapter: KeypadSelectAdapter<T>
    private val layout: PopupLayout

    /**
     * The listener is read at event time, so it can be set or replaced after construction. While
     * it is null, clicks, retries and row binding are dropped.
     */
    public var listener: OnBelongDeviceItemClick<T>? = null

    init {
        val contentView = View.inflate(context, R.layout.business_isah_keypad_select_list, null)
        listView = contentView.findViewById(R.id.keypad_list)
        loadingIndicator = contentView.findViewById(R.id.wait_bar)
        reloadLayout = contentView.findViewById(R.id.reload_ll)
        reloadButton = contentView.findViewById(R.id.reload_btn)
        noDataLayout = contentView.findViewById(R.id.no_data_ll)
        titleText = contentView.findViewById(R.id.title_tv)
        adapter = KeypadSelectAdapter<T>(context)
        listView.adapter = adapter
        layout = PopupLayout.create(context, contentView)
        layout.setUseBackground(true)
        layout.setHeight(300, true)
        initListeners()
    }

    fun initListeners() {
        adapter.setOnUpdateViewHolderListener(object : KeypadSelectAdapter.OnUpdateViewHolderListener<T> {
            override fun onItemClick(data: T) {
                listener?.onItemClick(data)
            }

            // Row content is not filled in here; the listener fills each ViewHolder for its item
            // of type T.
            override fun onUpdateViewHolder(holder: KeypadSelectAdapter.ViewHolder, data: T) {
                listener?.onUpdateViewHolder(holder, data)
            }
        })
        reloadButton.setOnClickListener {
            listener?.onReloadClick()
        }
        
    }

    fun setTitle(@StringRes titleRes: Int) {
        titleText.setText(titleRes)
    }

    /**
     * Each of the three state methods first hides the other two states, so at most one state is
     * visible after any call, and passing false leaves all three hidden.
     */
    fun showLoading(show: Boolean) {
        reloadLayout.visibility = View.GONE
        noDataLayout.visibility = View.GONE
        if (show) {
            loadingIndicator.show()
        } else {
            loadingIndicator.hide()
        }
    }

    fun showReload(show: Boolean) {
        loadingIndicator.hide()
        noDataLayout.visibility = View.GONE
        if (show) {
            reloadLayout.visibility = View.VISIBLE
        } else {
            reloadLayout.visibility = View.GONE
        }
    }

    fun showNoData(show: Boolean) {
        loadingIndicator.hide()
        reloadLayout.visibility = View.GONE
        if (show) {
            noDataLayout.visibility = View.VISIBLE
        } else {
            noDataLayout.visibility = View.GONE
        }
    }

    fun show() {
        layout.showAtBottom()
    }

    /**
     * Only the adapter's items are replaced; the state views stay as they were, so a caller
     * showing data must clear loading itself.
     */
    fun setDatas(datas: List<T>) {
        adapter.setItems(datas)
    }

    fun dismiss() {
        layout.hide()
    }

    interface OnBelongDeviceItemClick<T> {
        fun onReloadClick()

        fun onUpdateViewHolder(holder: KeypadSelectAdapter.ViewHolder, data: T)

        fun onItemClick(data: T)

    }
}
