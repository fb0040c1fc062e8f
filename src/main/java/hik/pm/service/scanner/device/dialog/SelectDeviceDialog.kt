/*
 * Bottom popup that lets the user pick a device type from a three-column grid with a search box.
 * The constructor builds the whole view at once: it fills the adapter from SelectDeviceManager,
 * sizes the popup from getHeightListener, and starts a debounced text stream that swaps the
 * adapter's list for a filtered or full one. A tapped cell first hides the popup and then forwards
 * the item to itemSelectListener, which must be set before the tap to receive it. The show, hide
 * and updateLayout methods only drive the PopupLayout.
 */
package hik.pm.service.scanner.device.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.scanner.device.R
import hik.pm.business.visualintercom.ui.adapter.DividerItemDecoration
import hik.pm.service.scanner.device.util.SelectDeviceManager
import hik.pm.tool.utils.KeyboardUtil
import hik.pm.widget.popuplayout.PopupLayout
import hik.pm.widget.text.edittext.ResetEditText
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class SelectDeviceDialog(
    private val context: Context,
    private val selectDeviceViewModel: SelectDeviceViewModel,
    private val getHeightListener: () -> Int
) {
    private lateinit var popupLayout: PopupLayout
    /**
     * While this is null, a pick only closes the popup.
     */
    var itemSelectListener: ((viewModel: SelectDeviceViewModel) -> Unit)? = null

    init {
        initView()
    }

    private fun initView() {
        val view = View.inflate(context, R.layout.service_sd_select_divice_type_dialog, null)
        val qrDownIv = view.findViewById<ImageView>(R.id.qrDown_iv)
        val resetEditText = view.findViewById<ResetEditText>(R.id.resetEditText)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)

        val adapter = SelectDeviceAdapter(context) {
            hide()
            itemSelectListener?.invoke(it)
        }
        // Three columns; the span lookup below must use the same count.
        val gridLayoutManager = GridLayoutManager(context, 3)
        // Head items span the whole row
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter.getItemViewType(position) == R.layout.service_sd_select_dvice_head_item) {
                    3
                } else {
                    1
                }
            }
        }
        recyclerView.layoutManager = gridLayoutManager

        recyclerView.addItemDecoration(
            DividerItemDecoration(
                3, recyclerView.resources.getColor(
                    R.color.service_sd_grid_divider_item
                )
            )
        )
        recyclerView.adapter = adapter
        // Starts with the full list, which the search stream below later replaces.
        adapter.items = SelectDeviceManager.instance.getViewModels()

        initPopupLayout(view)

        qrDownIv.setOnClickListener {
            hide()
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the start of a drag triggers this, not the settling or idle states.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtil.hideKeyboard(resetEditText)
                }
            }
        })

        qrDownIv.setOnClickListener {
            hide()
        }

        // Waits 300 ms after the last keystroke before filtering. debounce emits off the main
        // thread, so observeOn brings the event back to the main thread, where the adapter must be
        // changed.
        RxTextView.textChangeEvents(resetEditText)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onNext(t: Any) {
                    onTextChanged(t as TextViewTextChangeEvent)
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                private fun onTextChanged(t: TextViewTextChangeEvent) {
                    GaiaLog.debug("TextViewTextChangeEvent", t.text().toString())
                    val key = resetEditText.text.toString()
                    // A blank or whitespace-only query restores the full list; otherwise the
                    // trimmed text is passed to filterViewModels, so " cam " becomes "cam".
                    if (key.trim().isEmpty()) {
                        adapter.items = SelectDeviceManager.instance.getViewModels()
                    } else {
                        adapter.items =
                            SelectDeviceManager.instance.filterViewModels(t.text().toString().trim())
                    }
                }
            })
    }

    private fun initPopupLayout(view: View) {
        popupLayout = PopupLayout.create(context, view)
        popupLayout.setUseBackground(true)
        // The height is read once, here, during construction.
        popupLayout.setHeight(getHeightListener(), true)
    }

    fun show() {
        // popupLayout is assigned during construction, so show and hide can be called as soon as
        // the constructor returns.
        popupLayout.showAtBottom()
    }

    fun hide() {
        popupLayout.hide()
    }

    fun updateLayout() {
        popupLayout.dismiss()
    }

    companion object
}
