/*
 * Shows a list of section headers, device rows and footers that reveal more of a group, picking
 * layout and holder from the class of each entry's data. getItemViewType turns an entry into a
 * code, onCreateViewHolder inflates by that code, and onBindViewHolder casts the entry back and
 * attaches a listener holding position and code. Tapping a footer expands the same-type rows in
 * its index range, hides the footer and redraws everything; output-module footers also reveal up
 * to four rows of each nested footer. Device-row taps go to the registered listener. Footer ranges
 * are raw list indices, so entries must not shift once the footers are built.
 */
package hik.pm.business.isapialarmhost.view.expanddevice

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import hik.pm.business.isapialarmhost.R
import hik.pm.service.coredata.alarmhost.entity.CardReader
import hik.pm.service.coredata.alarmhost.entity.ExtensionModule
import hik.pm.service.coredata.alarmhost.entity.Keypad
import hik.pm.service.coredata.alarmhost.entity.Output
import hik.pm.service.coredata.alarmhost.entity.OutputModule
import hik.pm.service.coredata.alarmhost.entity.RemoteControl
import hik.pm.service.coredata.alarmhost.entity.Repeater
import hik.pm.service.coredata.alarmhost.entity.Siren

/**
 * Adapter over a mixed list of ExpandDeviceItemHeader entries and ExpandDeviceItem wrappers, where
 * the wrapped data picks the row type. The adapter flips isExpanded on entries of this same list
 * object, so the caller's list changes too.
 */
class ExpandDeviceAdapter(
    private val context: Context,
    private val dataList: ArrayList<Any>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives the list index of a tapped device row, as captured when that row was last bound;
     * header, footer and divider rows never reach it.
     */
    interface OnExItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Stays null until setItemClickListener is called; while it is null, device-row taps are
     * dropped by the safe call in the click handler.
     */
    private var itemClickListener: OnExItemClickListener? = null

    /**
     * Inflates a layout chosen by the code from getItemViewType. Card readers and keypads share
     * one layout, as do outputs and extension modules, but each gets its own holder; any
     * unrecognised code, including -1, gets a divider row that is never bound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context)
        val itemView: View
        return when (viewType) {
            EX_HEADER -> {
                itemView = inflate.inflate(
                    R.layout.business_isah_expand_device_list_item_header,
                    parent, false
                )
                ExpandDeviceHeaderHolder(itemView)
            }
            EX_FOOTER -> {
                itemView = inflate.inflate(
                    R.layout.business_isah_expand_device_list_item_footer,
                    parent, false
                )
                ExpandDeviceFooterHolder(itemView)
            }
            OUTPUT_MODULE -> {
                itemView = inflate.inflate(
                    R.layout.business_isah_wirelessoutputmodule_item_layout,
                    parent, false
                )
                OutputModuleItemHolder(context, itemView)
            }
            OUTPUT_TRIGGER -> {
                itemView = inflate.inflate(
                    R.layout.business_isah_trigger_item_layout,
                    parent, false
                )
                OutputItemHolder(context, itemView)
            }
            SIREN -> {
                itemView = inflate.inflate(
                    R.layout.business_isah_wirelesssiren_item_layout,
                    parent, false
                )
                SirenItemHolder(context, itemView)
            }
            REPEATER -> {
                itemView = inflate.inflate(
                    R.layout.business_isah_wirelessrepeater_item_layout,
                    parent, false
                )
                RepeaterItemHolder(context, itemView)
            }
            REMOTE_CONTROL -> {
                itemView = inflate.inflate(
                    R.layout.business_isah_wirelessremotecontrol_item_layout,
                    parent, false
                )
                RemoteControlItemHolder(context, itemView)
            }
            CARD_READER_TRIGGER -> {
                itemView = inflate.inflate(
                    R.layout.business_isah_card_reader_item_layout,
                    parent, false
                )
                CardReaderItemHolder(context, itemView)
            }
            KEYPAD_TRIGGER -> {
                itemView = inflate.inflate(
                    R.layout.business_isah_card_reader_item_layout,
                    parent, false
                )
                KeypadItemHolder(context, itemView)
            }
            EXTENSION_MODULE -> {
                itemView = inflate.inflate(
                    R.layout.business_isah_trigger_item_layout,
                    parent, false
                )
                WirelessReceiverItemHolder(context, itemView)
            }
            else -> {
                itemView = inflate.inflate(
                    R.layout.business_isah_expand_device_list_item_divider,
                    parent, false
                )
                ExpandDeviceDefaultHolder(itemView)
            }
        }
    }

    /**
     * Casts the entry back to the type its holder implies, so the holder made in
     * onCreateViewHolder and the entry at this position must agree, which holds while
     * getItemViewType is the only source of view types. Each bind installs a fresh listener
     * carrying the current position; footer taps call notifyDataSetChanged, so every visible row
     * is rebound and those captured positions stay current.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ExpandDeviceHeaderHolder) {
            val itemHeader =
                dataList[position] as ExpandDeviceItemHeader
            holder.headerText.text = itemHeader.title
        } else if (holder is ExpandDeviceFooterHolder) {
            val item =
                dataList[position] as ExpandDeviceItem<ExpandDeviceItemFooter>
            // A footer row is shown only while its entry is expanded; tapping it clears the flag,
            // and the next bind collapses the row to GONE here.
            holder.setRootVisible(item.isExpanded)
            holder.itemView.setOnClickListener(ExpandOnClickListener(position, EX_FOOTER))
        } else if (holder is OutputModuleItemHolder) {
            val item: ExpandDeviceItem<OutputModule> =
                dataList[position] as ExpandDeviceItem<OutputModule>
            holder.bind(item)
            holder.itemView.setOnClickListener(ExpandOnClickListener(position, OUTPUT_MODULE))
        } else if (holder is OutputItemHolder) {
            val item: ExpandDeviceItem<Output> =
                dataList[position] as ExpandDeviceItem<Output>
            holder.bind(item)
            holder.itemView.setOnClickListener(ExpandOnClickListener(position, OUTPUT_TRIGGER))
        } else if (holder is SirenItemHolder) {
            val item: ExpandDeviceItem<Siren> =
                dataList[position] as ExpandDeviceItem<Siren>
            holder.fillData(item)
            holder.itemView.setOnClickListener(ExpandOnClickListener(position, SIREN))
        } else if (holder is RepeaterItemHolder) {
            val item: ExpandDeviceItem<Repeater> =
                dataList[position] as ExpandDeviceItem<Repeater>
            holder.fillData(item)
            holder.itemView.setOnClickListener(ExpandOnClickListener(position, REPEATER))
        } else if (holder is RemoteControlItemHolder) {
            val item: ExpandDeviceItem<RemoteControl> =
                dataList[position] as ExpandDeviceItem<RemoteControl>
            holder.bind(item)
            holder.itemView.setOnClickListener(
                ExpandOnClickListener(
                    position,
                    REMOTE_CONTROL
                )
            )
        } else if (holder is CardReaderItemHolder) {
            val item: ExpandDeviceItem<CardReader> =
                dataList[position] as ExpandDeviceItem<CardReader>
            holder.bindItem(item)
            holder.itemView.setOnClickListener(
                ExpandOnClickListener(
                    position,
                    CARD_READER_TRIGGER
                )
            )
        } else if (holder is KeypadItemHolder) {
            val item: ExpandDeviceItem<Keypad> =
                dataList[position] as ExpandDeviceItem<Keypad>
            holder.bindData(item)
            holder.itemView.setOnClickListener(
                ExpandOnClickListener(
                    position,
                    KEYPAD_TRIGGER
                )
            )
        } else if (holder is WirelessReceiverItemHolder) {
            val item: ExpandDeviceItem<ExtensionModule> =
                dataList[position] as ExpandDeviceItem<ExtensionModule>
            holder.fillData(item)
            holder.itemView.setOnClickListener(
                ExpandOnClickListener(
                    position,
                    EXTENSION_MODULE
                )
            )
        }
    }


    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Checks for the header class first, then the class of the wrapped data in a fixed order; the
     * entry's own type field plays no part here. A wrapper whose data matches none of the listed
     * classes, or any other object, yields -1.
     */
    override fun getItemViewType(position: Int): Int {
        var type = -1
        val item = dataList[position]
        if (item is ExpandDeviceItemHeader) {
            type = EX_HEADER
        } else if (item is ExpandDeviceItem<*>) {
            val itemData = item.data
            if (itemData is OutputModule) {
                type = OUTPUT_MODULE
            } else if (itemData is Output) {
                type = OUTPUT_TRIGGER
            } else if (itemData is Siren) {
                type = SIREN
            } else if (itemData is Repeater) {
                type = REPEATER
            } else if (itemData is RemoteControl) {
                type = REMOTE_CONTROL
            } else if (itemData is CardReader) {
                type = CARD_READER_TRIGGER
            } else if (itemData is Keypad) {
                type = KEYPAD_TRIGGER
            } else if (itemData is ExtensionModule) {
                type = EXTENSION_MODULE
            } else if (itemData is ExpandDeviceItemFooter) {
                type = EX_FOOTER
            }
        }
        return type
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    fun setItemClickListener(itemClickListener: OnExItemClickListener) {
        this.itemClickListener = itemClickListener

    }

    /**
     * Keeps the position and view type fixed at bind time, so it acts on whatever entry sits at
     * that index when tapped.
     */
    private inner class ExpandOnClickListener(
        private val position: Int,
        private val viewType: Int
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            when (viewType) {
                EX_FOOTER -> {
                    val item =
                        dataList[position] as
                                ExpandDeviceItem<ExpandDeviceItemFooter>
                    val footer =
                        item.data
                    // item.type is the footer's own group code, so only rows of that group inside
                    // the range are revealed. For example, a footer with start 5, end 12 and type
                    // 2 (OUTPUT_MODULE) marks those of entries 5 to 11 whose type is 2.
                    expandRange(footer.start, footer.end, item.type)
                    // The footer is hidden, not removed, so the later footers' indices still hold.
                    item.isExpanded = false
                    // Redraws every row, because flags may have changed at scattered indices, both
                    // in this range and in nested footer ranges.
                    notifyDataSetChanged()
                }
                OUTPUT_MODULE, OUTPUT_TRIGGER, SIREN, REPEATER, REMOTE_CONTROL, CARD_READER_TRIGGER, KEYPAD_TRIGGER, EXTENSION_MODULE -> {
                    itemClickListener?.onItemClick(position)
                }
            }
        }

    }

    /**
     * Every index in [start, end) must hold an ExpandDeviceItem, since a header there would fail
     * the cast. Entries whose type differs from viewType, such as nested rows and their footers,
     * keep their flags here.
     */
    private fun expandRange(start: Int, end: Int, viewType: Int) {
        for (i in start until end) {
            val item =
                dataList[i] as ExpandDeviceItem<*>
            if (item.type == viewType) {
                item.isExpanded = true
            }
        }
        // Only output-module footers cascade into nested footers; other groups reveal just their
        // own rows.
        if (viewType == OUTPUT_MODULE) {
            revealNextItems(start, end)
        }
    }

    // Shows at most the first four items of each nested footer range and keeps the footer visible if more remain
    private fun revealNextItems(start: Int, end: Int) {
        for (i in start until end) {
            val item =
                dataList[i] as ExpandDeviceItem<*>
            val itemData = item.data
            if (itemData is ExpandDeviceItemFooter) {
                val footer = itemData
                val footerStart = footer.start
                val footerEnd = footer.end
                // Example: start 20, end 27 gives 7 rows, so indices 20 to 23 are shown and,
                // unless index 26 is already expanded, the footer stays for the other three. With
                // 0 rows nothing is shown, the last-row check is skipped and the footer is hidden.
                val itemCount = footerEnd - footerStart
                // A footer already tapped has shown all its rows and stays hidden.
                val allShown = itemCount > 0 && (dataList[footerEnd - 1] as ExpandDeviceItem<*>).isExpanded
                // Caps the reveal at four rows: with start 20 and end 22 the end stays 22, both
                // rows show, and the footer is hidden below since 2 is not over 4.
                val adjustedEnd =
                    if (footerStart + 4 <= footerEnd) footerStart + 4 else footerEnd
                for (index in footerStart until adjustedEnd) {
                    val currentItem =
                        dataList[index] as ExpandDeviceItem<*>
                    currentItem.isExpanded = true
                }
                // The footer remains only when rows beyond the first four exist and the last of
                // them is still hidden; otherwise it is hidden even if it was visible before.
                if (itemCount > 4 && !allShown) {
                    item.isExpanded = true
                } else {
                    item.isExpanded = false
                }
            }
        }
    }

    /**
     * View-type codes shared by getItemViewType, onCreateViewHolder and the click handler; -1,
     * returned for unmatched entries, is absent here and falls to the divider branch.
     */
    private companion object {
        const val EX_HEADER = 0
        const val EX_FOOTER = 1
        const val OUTPUT_MODULE = 2
        const val OUTPUT_TRIGGER = 3
        const val SIREN = 4
        const val REPEATER = 5
        const val REMOTE_CONTROL = 6
        const val CARD_READER_TRIGGER = 7
        const val KEYPAD_TRIGGER = 8
        const val EXTENSION_MODULE = 9
    }
}
