/*
 * Shows a non-dismissable bottom popup listing every entry of choiceList for multi-selection and
 * reports the chosen positions to OnSelectListener. The constructor builds the layout, adapter and
 * popup at once, so every public method can rely on adapter and popupLayout. Adapter callbacks
 * keep selectedSet in step with what is ticked, and confirm hands that set to the listener.
 * showPopup hides the popup and hidePopup shows it at the bottom.
 */
package hik.pm.service.adddevice.presentation.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hik.pm.service.adddevice.R
import hik.pm.service.adddevice.data.ChoiceSubSystem
import hik.pm.service.adddevice.presentation.add.MultiSelectAdapter
import hik.pm.widget.popuplayout.PopupLayout

class MultiSelectSystemDialog(
    val context: Context,
    val choiceList: List<ChoiceSubSystem>,
    private val selectListener: OnSelectListener
) {
    private lateinit var popupLayout: PopupLayout
    private lateinit var adapter: MultiSelectAdapter<SelectionHolder>
    private var selectedIndexes = intArrayOf()
    /**
     * Positions into choiceList that are currently selected; changed only by the adapter callbacks
     * below.
     */
    private val selectedSet = mutableSetOf<Int>()
    init {
        initViews()
    }

    private fun initViews() {
        val rootView = View.inflate(context, R.layout.service_ad_mutil_select_dialog, null)
        val cancelTv = rootView.findViewById<TextView>(R.id.cancelTv)
        val confirmTv = rootView.findViewById<TextView>(R.id.confirmTv)
        cancelTv.setOnClickListener {
            selectListener.onCancel()
            showPopup()
        }
        confirmTv.setOnClickListener {
            // With nothing selected the click does nothing and the popup stays open.
            if (selectedSet.isNotEmpty()) {
                selectListener.onConfirm(selectedSet)
                showPopup()
            }
        }
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        // Mode is MULTI_SELECT, so several rows can be selected at once and each change reaches
        // the listener set below.
        adapter = object : MultiSelectAdapter<SelectionHolder>(context, MultiSelectAdapter.Mode.MULTI_SELECT, 0) {

            override fun getItemCount(): Int = choiceList.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionHolder {
                val itemView = View.inflate(context, R.layout.service_ad_multi_selected_item, null)
                return SelectionHolder(itemView)
            }

            override fun bindItem(holder: SelectionHolder, position: Int, selected: Boolean) {
                holder.nameView.text = choiceList[position].des
                // Unselected rows use GONE, so the icon takes no space.
                holder.selectedIcon.visibility = if(selected) View.VISIBLE else  View.GONE

            }

        }
        recyclerView.adapter = adapter
        adapter.setOnMultiSelectListener(object : MultiSelectAdapter.OnMultiSelectListener {
            override fun onItemClick(position: Int) {
            }

            override fun onItemSelected(position: Int, selected: Boolean) {
                if (selected) {
                    selectedSet.add(position)
                } else {
                    selectedSet.remove(position)
                }
            }

            // Replaces the set instead of merging, so a bulk change from the adapter overwrites
            // earlier per-item adds.
            override fun onSelectionChanged(selectionMode: MultiSelectAdapter.SelectionMode, selected: MutableSet<Int>) {
                selectedSet.clear()
                selectedSet.addAll(selected.toTypedArray())
                selectedIndexes = selected.toIntArray()
            }

        })
        setupPopup(rootView)
    }

    private fun setupPopup(rootView: View) {
        popupLayout = PopupLayout.create(context, rootView)
        popupLayout.setUseBackground(true)
        popupLayout.setHeight(300, true)
        // With outside touches and back both disabled, only the cancel and confirm buttons close
        // the popup.
        popupLayout.setCloseOnTouchOutside(false)
        popupLayout.setBackCancelable(false)
    }

    fun hidePopup() {
        popupLayout.showAtBottom()
    }

    fun showPopup() {
        popupLayout.hide()
    }

    fun setSelection(select: IntArray) {
        // A leading -1 clears the whole selection
        if (select[0] == -1) {
            adapter.clearSelection()
        } else {
            // The adapter gets a copy, so later changes to the caller's array do not reach it.
            selectedIndexes = select
            adapter.selectItems(select.copyOf())
        }
    }

    /**
     * Subtracts the given indexes from the current selection and passes the rest to the adapter.
     * For example, with {0, 2, 5} selected and index [2, 7], total becomes {0, 5}; 7 was not
     * selected and is ignored.
     */
    fun removeSelection(index: IntArray) {
        val total = mutableSetOf<Int>()
        total.addAll(selectedSet)
        val needRemove = mutableSetOf<Int>();
        for (i in index) {
            needRemove.add(i);
        }
        total.removeAll(needRemove)
        adapter.selectItems(total)
    }


    class SelectionHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.name)
        val selectedIcon: ImageView = itemView.findViewById(R.id.selected)
    }

    interface OnSelectListener {
        fun onCancel()
        fun onConfirm(selectedSet: Set<Int>)
    }
}
