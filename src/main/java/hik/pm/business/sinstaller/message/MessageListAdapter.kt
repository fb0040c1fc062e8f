/*
 * Turns a list of message view models into rows for a RecyclerView, with a date header before each
 * new day, an optional "no more messages" row at the end, and an optional footer after that.
 * getItemViewType maps each position to a row kind, and onCreateViewHolder and onBindViewHolder
 * switch on that kind. Tapping a message row expands it and collapses the one expanded before it,
 * which is tracked by selectedPosition. updateHeightListener runs after each data reload and after
 * each expand or collapse.
 */
package hik.pm.business.sinstaller.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.databinding.SinstallerMessageContentItemBinding
import hik.pm.business.sinstaller.message.recycleranim.ExpandableViewHoldersUtil
import hik.pm.service.sentinelsinstaller.data.message.OperationRecord
import hik.pm.tool.utils.inflate2

internal class MessageListAdapter(
    private val context: Context,
    private val recyclerView: RecyclerView,
    private val updateHeightListener: () -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var messageList: List<MessageListItemViewModel> = emptyList()

    /**
     * Index in messageList of the expanded message, or -1 for none. It is reset on every reload
     * because the positions change.
     */
    private var selectedPosition = -1

    private var footerView: View? = null
    /**
     * Either 0 or 1. When it is 1, the footer takes position messageList.size, one past the last
     * list row.
     */
    private var footerCount = 0


    /**
     * A header is added whenever an item's day string differs from the previous item's. For
     * example, two items from one day and one from the next give five rows: header, item, item,
     * header, item. Items must already be grouped by day, or the same day gets more than one
     * header.
     */
    fun updateMessages(messageDatas: MutableList<MessageListItemViewModel>, hasMore: Boolean) {
        selectedPosition = -1
        val messageViewModels = mutableListOf<MessageListItemViewModel>()
        var lastDate = ""
        messageDatas.forEach() {
            if (lastDate != formatTime("yyyy.MM.dd",it.operatorTime)) {
                lastDate = formatTime("yyyy.MM.dd",it.operatorTime)
                // The header is built from the same operation record, so it has the same
                // operatorTime that TitleViewHolder and getDateTitle read.
                val title = MessageListItemViewModel(it.operationRecord)
                title.setSuspensionVisible(true)
                messageViewModels.add(title)
            }
            messageViewModels.add(it)
        }
//      hasMore == false时,表示没有更多的消息可以加载,在列表末尾添加一条条目，用于在消息列表中展示暂无更多消息
        if(!hasMore) {
            // A placeholder made from an empty record and marked not visible, so getItemViewType
            // gives it type 3.
            val noMore = MessageListItemViewModel(OperationRecord())
            noMore.setVisible(false)
            messageViewModels.add(noMore)
        }
        messageList = messageViewModels
        notifyDataSetChanged()
        // Called after the dataset change so the host can re-measure the list.
        updateHeightListener()
    }

    //  根据当前位置获取日期标题
    fun getDateTitle(position: Int): String {
        // With no rows yet, the title falls back to the "today" string.
        if (messageList.isEmpty()) {
            return context.getString(R.string.business_installer_kToday)
        }
        // The position must be a list row. The footer position is out of range for messageList.
        val message = messageList[position]
        return if (isToday(message.operatorTime)) {
            context.getString(R.string.business_installer_kToday)
        } else message.getSuspensionTag()
    }

    fun setFooterView(view: View?) {
        footerView = view
        notifyDataSetChanged()
    }

    fun setShowFooter(showFooter: Boolean) {
        footerCount = if (showFooter) 1 else 0
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> //footView
                FooterViewHolder(footerView!!)
            1 -> //messageView
                MessageViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.sinstaller_message_content_item, parent, false
                    )
                )
            3 -> //已经没有更多消息
                NoMoreViewHolder(
                    parent.inflate2(
                        R.layout.business_sinstaller_message_no_more_item
                    )
                )
            else -> //titleView
                TitleViewHolder(
                    parent.inflate2(
                        R.layout.sinstaller_message_date_item
                    )
                )
        }
    }

    override fun getItemCount(): Int {
        return messageList.size + footerCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only message rows (1) and title rows (2) get data. Footer and no-more rows have fixed
        // content.
        val viewType = getItemViewType(position)
        when (viewType) {
            1 -> {
                val itemHolder = holder as MessageViewHolder
                itemHolder.bind(messageList[position])
                itemHolder.binding.executePendingBindings()
            }
            2 -> {
                val titleHolder = holder as TitleViewHolder
                titleHolder.bind(messageList[position])
            }
        }
    }

    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)


    override fun getItemViewType(position: Int): Int {
        return when {
            // This check must come first, because messageList[size] would throw on the footer
            // position. The visibility check also comes before the selected check.
            position == messageList.size -> 0
            !messageList[position].isVisible() -> 3
            messageList[position].isSelected() -> 2
            else -> 1
        }
    }

    inner class MessageViewHolder(val binding: SinstallerMessageContentItemBinding) :
        RecyclerView.ViewHolder(binding.root), ExpandableViewHoldersUtil.Expandable {

        init {
            binding.contentLayout.setOnClickListener {
                // adapterPosition is read when the tap happens, so the index is current even after
                // rows change.
                val message = messageList[adapterPosition]
                if (message.isExpanded()) {
                    message.setExpanded(false)
                    notifyItemChanged(adapterPosition)
                } else {
                    // Collapsing the previously expanded row keeps at most one message expanded at
                    // a time.
                    if (selectedPosition != -1) {
                        messageList[selectedPosition].setExpanded(false)
                        notifyItemChanged(selectedPosition)
                    }
                    selectedPosition = adapterPosition
                    message.setExpanded(true)
                    notifyItemChanged(adapterPosition)
                }
                updateHeightListener()
            }
        }

        fun bind(item: MessageListItemViewModel) {
            binding.model = item
        }
    }

    class NoMoreViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class TitleViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        private val messageDateView = item.findViewById<TextView>(R.id.message_date)

        fun bind(item: MessageListItemViewModel) {
            // Uses the same today rule as getDateTitle, so the header row and the floating title
            // show the same text.
            if (isToday(item.operatorTime)) {
                messageDateView.text = itemView.context.getString(R.string.business_installer_kToday)
            } else {
                messageDateView.text = item.getSuspensionTag()
            }
        }
    }

    companion object
}
