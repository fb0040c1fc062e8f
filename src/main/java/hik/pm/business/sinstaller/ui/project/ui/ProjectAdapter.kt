/*
 * RecyclerView adapter that shows a list of arbitrary items in one caller-supplied row layout and
 * can add one footer row after them. The nested Builder sets the items, the layout id and a
 * BindView callback on one adapter instance. onBindViewHolder then hands each normal row's holder
 * and item to that callback. Items and layoutId must be set before the RecyclerView asks for a
 * count or a row, because both are dereferenced with !!.
 */
package hik.pm.business.sinstaller.ui.project.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.sinstaller.R

class ProjectAdapter private constructor() :RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * View types: 0 is a normal data row and 1 is the footer row.
     */
    private var normalViewType = 0
    private val footerViewType = 1
    private var showFooter = false
    private var items: List<*>?=null
    private var layoutId: Int ?=null
    private var bindView :BindView ?=null

    /**
     * Refreshes the whole list, because the item count grows or shrinks by one.
     */
    fun setShowFooter(show: Boolean){
        showFooter = show
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = if (viewType == footerViewType){
            val view=LayoutInflater.from(parent.context).inflate(R.layout.business_installer_footer_view_item,parent,false)
            createHeaderFooterViewHolder(view)
        }else{
            val view=LayoutInflater.from(parent.context).inflate(layoutId!!,parent,false)
            ProjectViewHolder(view)
        }
        return holder
    }

    override fun getItemCount(): Int{
        // With 5 items and the footer shown, the count is 6. Without the footer, it is 5.
        return  if (showFooter) items!!.size + 1 else items!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // The footer is always the last position. With 5 items plus the footer, position 5 gives 5
        // + 1 == 6 == itemCount.
        return  if (showFooter && (position + 1) == itemCount){
            footerViewType
        }else{
            normalViewType
        }
    }
    public interface BindView{
        fun bind(holder: ProjectViewHolder, data: Any?)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer holders are plain anonymous ViewHolders, so they are skipped here. Skipping them
        // keeps items.get from being called with the footer position, which is one past the list.
        if (holder is ProjectViewHolder) {
            bindView?.let {
                it.bind(holder, items?.get(position))
            }


        }
    }

    private fun createHeaderFooterViewHolder(view: View): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(view) {}
    }

    /**
     * The adapter is created when the Builder is created. Each setter changes that same instance,
     * and build returns it.
     */
    class Builder{
        private val adapter = ProjectAdapter()

        fun setItems(lists: List<*>): Builder{
            adapter.items = lists
            return this
        }
        fun setLayoutId(layoutId: Int): Builder{
            adapter.layoutId = layoutId
            return this
        }
        fun setBindView(bindView: BindView): Builder{
            adapter.bindView = bindView
            return this
        }
        fun build():ProjectAdapter{
            return adapter
        }

    }

    class ProjectViewHolder(itemView: View):RecyclerView.ViewHolder(itemView)
}
