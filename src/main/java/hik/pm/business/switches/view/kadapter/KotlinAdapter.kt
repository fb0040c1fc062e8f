/*
 * Drives a RecyclerView from three callbacks set by its owner: layoutId supplies the row layout,
 * dataSource supplies the list that is copied into items, and bindView fills each row.
 * notifyDataChanged reads that list again and redraws. setEmptyView and removeEmptyView switch on
 * and off a one-row placeholder that shows while the list is empty.
 */
package hik.pm.business.switches.view.kadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter set up in a block: the item layout, where the items come from (read again on
 * each notifyDataChanged) and how a row is bound; while the list is empty it can show one empty
 * layout instead.
 */
class KotlinAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var layoutProvider: () -> Int = { 0 }
    private var source: () -> List<T> = { emptyList() }
    private var binder: (Int, RecyclerView.ViewHolder, T) -> Unit = { _, _, _ -> }
    private var items: List<T> = emptyList()
    private var emptyLayoutId = 0
    private var emptyBinder: (View) -> Unit = {}

    fun layoutId(provider: () -> Int) {
        layoutProvider = provider
    }

    fun dataSource(provider: () -> List<T>) {
        source = provider
        // The list is read once here, so items is filled before the first notifyDataChanged.
        items = provider()
    }

    fun bindView(bind: (Int, RecyclerView.ViewHolder, T) -> Unit) {
        binder = bind
    }

    fun attachTo(recyclerView: RecyclerView) {
        recyclerView.adapter = this
    }

    fun notifyDataChanged() {
        items = source()
        notifyDataSetChanged()
    }

    fun setEmptyView(layoutId: Int, bind: (View) -> Unit) {
        emptyLayoutId = layoutId
        emptyBinder = bind
        notifyDataSetChanged()
    }

    fun removeEmptyView() {
        emptyLayoutId = 0
        notifyDataSetChanged()
    }

    /**
     * Both conditions must hold. With no empty layout set (0), an empty list shows zero rows.
     */
    private fun showsEmpty() = items.isEmpty() && emptyLayoutId != 0

    override fun getItemViewType(position: Int): Int = if (showsEmpty()) TYPE_EMPTY else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == TYPE_EMPTY) emptyLayoutId else layoutProvider()
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        // The empty binder runs when the placeholder is created, not on bind, because
        // onBindViewHolder skips the placeholder.
        if (viewType == TYPE_EMPTY) emptyBinder(view)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (!showsEmpty()) binder(position, holder, items[position])
    }

    /**
     * Example: 0 items with an empty layout set gives 1 row; 5 items gives 5.
     */
    override fun getItemCount(): Int = if (showsEmpty()) 1 else items.size

    private companion object {
        const val TYPE_ITEM = 0
        const val TYPE_EMPTY = 1
    }
}
