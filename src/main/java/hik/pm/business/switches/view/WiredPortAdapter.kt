/*
 * Binds a list of switch port records to the rows of a RecyclerView. Each row shows the port's
 * icon, link status, traffic rates and bandwidth load. The owner passes the list to
 * setPortInfoList and registers two callbacks. bindPort then paints a row in layers: first by link
 * state, then a lost-port alarm display on top, then the name and reboot control, with the
 * constructor's mode deciding whether reboot is clickable. Row views carry their position in their
 * tag, and the adapter is their click listener, so onClick reads that tag back to find the port
 * and fires the matching callback.
 */
package hik.pm.business.switches.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import hik.pm.business.switches.R
import hik.pm.business.switches.common.FormatUtils
import hik.pm.service.coredata.switches.entity.PortFailureEnum
import hik.pm.service.coredata.switches.entity.PortInfo
import hik.pm.service.coredata.switches.entity.PortLinkStatusEnum
import hik.pm.service.coredata.switches.entity.PortRunTypeEnum
import hik.pm.service.coredata.switches.entity.SwitchPortControlEnum

import java.util.Locale

/**
 * context supplies the inflater, strings and colors. mode is matched against 1, 2 and 3 in
 * bindPort; any other value attaches no reboot click and leaves the reboot view's visibility as
 * the port's support flag set it.
 */
class WiredPortAdapter(private val context: Context, private val mode: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
    /**
     * Null until setPortInfoList is called. A null list yields zero rows and makes onClick throw
     * on its !! access.
     */
    private var portInfoList: List<PortInfo>? = null
    /**
     * onClick calls this with the port id and either PORT_REPORT (reboot view) or CANCEL_ALARM
     * (clear-alarm view). Being lateinit, it must be set before any such click, or the invoke
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var rebootOrClearAlarmListener: (id: Int, SwitchPortControlEnum) -> Unit
    /**
     * onClick fires this only for a connected port, passing its id and name. The same lateinit
     * precondition applies.
     */
    private lateinit var oppositeEndDeviceListener: (id: Int, portName: String) -> Unit

    fun setRebootOrClearAlarmListener(listener: (id: Int, operation: SwitchPortControlEnum) -> Unit) {
        this.rebootOrClearAlarmListener = listener
    }

    fun setOppositeEndDeviceListener(listener: (id: Int, portName: String) -> Unit) {
        this.oppositeEndDeviceListener = listener
    }

    /**
     * Stores the reference and rebinds every row through notifyDataSetChanged. Passing null
     * empties the list.
     */
    fun setPortInfoList(list: List<PortInfo>?) {
        this.portInfoList = list

        notifyDataSetChanged()
    }

    /**
     * Only one row type exists, so the view type argument is ignored.
     */
    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return createSwitchViewHolder(group, i)
    }

    /**
     * The cast holds because onCreateViewHolder only ever produces a SwitchViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        bindPort(holder as SwitchViewHolder, i)
    }

    fun createSwitchViewHolder(parent: ViewGroup, i: Int): SwitchViewHolder {
        // Inflating against the parent gives the row the right layout params. attachToRoot false
        // leaves attaching the row to the RecyclerView.
        val itemView = LayoutInflater.from(context).inflate(R.layout.business_sw_item_wired, parent, false)
        return SwitchViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return this.portInfoList?.size ?: 0
    }

    /**
     * Holders are recycled, so the branches set visibility, text and color explicitly instead of
     * relying on layout defaults. The steps run in a fixed order (link state, then failure, then
     * name and support flag, then mode), so a later step wins wherever it touches the same view.
     */
    fun bindPort(holder: SwitchViewHolder, i: Int) {
        val portInfoList = this.portInfoList
        // With no list, the port-specific painting is skipped, but the mode handling below still
        // runs.
        if (portInfoList != null) {
            val portInfo = portInfoList[i]

            when (portInfo.linkState) {
                // A connected port shows live rates and bandwidth load, and hides the empty
                // placeholders and the alarm controls.
                PortLinkStatusEnum.CONNECTED -> {
                    holder.dividerView.visibility = View.GONE
                    holder.clearAlarmView.visibility = View.GONE
                    if (portInfo.type == PortRunTypeEnum.OPTICAL) {
                        holder.portIcon.setImageResource(R.drawable.business_sw_switches_optical_green)
                    } else {
                        holder.portIcon.setImageResource(R.drawable.business_sw_switches_rj45_green)
                    }

                    holder.portStatusValueView.text = context.getString(R.string.business_sw_kPortStatusConnect)

                    holder.portRateEmptyView.visibility = View.INVISIBLE
                    holder.bandWidthEmptyView.visibility = View.INVISIBLE
                    holder.bandWidthSendStatusView.visibility = View.VISIBLE
                    holder.bandWidthReceiveStatusView.visibility = View.VISIBLE
                    holder.bandWidthSendView.visibility = View.VISIBLE
                    holder.bandWidthReceiverView.visibility = View.VISIBLE
                    holder.portRateSendView.visibility = View.VISIBLE
                    holder.portRateReceiverView.visibility = View.VISIBLE

                    holder.dividerView.visibility = View.GONE
                    holder.clearAlarmView.visibility = View.GONE

                    // Grey status text and blue opposite-end text mark the normal connected look;
                    // the disconnected and lost branches use other colors.
                    holder.portStatusValueView.setTextColor(ContextCompat.getColor(context, R.color.business_sw_gray))
                    holder.oppositeEndDeviceView.setTextColor(ContextCompat.getColor(context, R.color.business_sw_blue))

                    // [0] = rate, [1] = send rate, [2] = receive rate
                    val rate = FormatUtils.formatBandwidth(portInfo.sendRate.toLong(), portInfo.receiverRate.toLong())
                    holder.rateView.text = String.format(Locale.getDefault(), context.getString(R.string.business_sw_kRate, rate[0]))
                    holder.portRateSendView.text = String.format(context.getString(R.string.business_sw_kArrowUp), rate[1])
                    holder.portRateReceiverView.text = String.format(context.getString(R.string.business_sw_kArrowDown), rate[2])

                    // The position stored in the tag is how onClick finds the port. Only this
                    // branch attaches the opposite-end click handler.
                    holder.oppositeEndDeviceView.tag = i
                    holder.oppositeEndDeviceView.setOnClickListener(this)

                    updateBandWidthStatus(holder, portInfo)
                }
                // A disconnected port shows the placeholders, a default rate text and a greyed
                // icon. The tag is still set because the view may keep a handler from an earlier
                // bind; onClick then ignores the click because the port is not connected.
                PortLinkStatusEnum.DISCONNECTED -> {
                    holder.portRateEmptyView.visibility = View.VISIBLE
                    holder.bandWidthEmptyView.visibility = View.VISIBLE
                    holder.bandWidthSendStatusView.visibility = View.INVISIBLE
                    holder.bandWidthReceiveStatusView.visibility = View.INVISIBLE
                    holder.bandWidthSendView.visibility = View.INVISIBLE
                    holder.bandWidthReceiverView.visibility = View.INVISIBLE

                    holder.dividerView.visibility = View.GONE
                    holder.clearAlarmView.visibility = View.GONE

                    holder.portStatusValueView.setTextColor(ContextCompat.getColor(context, R.color.business_sw_gray))
                    holder.oppositeEndDeviceView.setTextColor(ContextCompat.getColor(context, R.color.business_sw_blue3))
                    holder.oppositeEndDeviceView.tag = i

                    if (portInfo.type == PortRunTypeEnum.OPTICAL) {
                        holder.portIcon.setImageResource(R.drawable.business_sw_switches_optical_dis)
                    } else {
                        holder.portIcon.setImageResource(R.drawable.business_sw_switches_rj45_dis)
                    }
                    holder.portStatusValueView.text = context.getString(R.string.business_sw_kPortStatusDisconnect)

                    holder.rateView.text = context.getString(R.string.business_sw_kDefaultRate)
                    holder.portRateSendView.visibility = View.INVISIBLE
                    holder.portRateReceiverView.visibility = View.INVISIBLE
                }
                else -> {
                }
            }

            // A lost port overrides the link-state display
            when (portInfo.portFailureEnum) {
                // Any of the three lost-port failures switches the row to the alarm look: red icon
                // and status text, divider and clear-alarm control. The placeholders and all
                // bandwidth and rate views are hidden.
                PortFailureEnum.ELECTRICALPORTLOST, PortFailureEnum.OPTICALPORTLOST, PortFailureEnum.PORTLOSTPOE -> {
                    holder.portRateEmptyView.visibility = View.INVISIBLE
                    holder.bandWidthEmptyView.visibility = View.INVISIBLE
                    holder.bandWidthSendStatusView.visibility = View.INVISIBLE
                    holder.bandWidthReceiveStatusView.visibility = View.INVISIBLE
                    holder.bandWidthSendView.visibility = View.INVISIBLE
                    holder.bandWidthReceiverView.visibility = View.INVISIBLE

                    // The divider and clear-alarm control become visible only in this branch; both
                    // link-state branches hide them.
                    holder.dividerView.visibility = View.VISIBLE
                    holder.clearAlarmView.visibility = View.VISIBLE

                    holder.portRateSendView.visibility = View.INVISIBLE
                    holder.portRateReceiverView.visibility = View.INVISIBLE

                    if (portInfo.type == PortRunTypeEnum.OPTICAL) {
                        holder.portIcon.setImageResource(R.drawable.business_sw_switches_optical_red)
                    } else {
                        holder.portIcon.setImageResource(R.drawable.business_sw_switches_rj45_red)
                    }

                    // Rates are formatted from the raw send and receive values the same way as in
                    // the connected branch, so the rate text stays current even though the two
                    // arrow views are hidden.
                    val rate = FormatUtils.formatBandwidth(portInfo.sendRate.toLong(), portInfo.receiverRate.toLong())
                    holder.rateView.text = String.format(Locale.getDefault(), context.getString(R.string.business_sw_kRate, rate[0]))
                    holder.portRateSendView.text = String.format(context.getString(R.string.business_sw_kArrowUp), rate[1])
                    holder.portRateReceiverView.text = String.format(context.getString(R.string.business_sw_kArrowDown), rate[2])

                    // Each failure picks its own status string. The three cases cover exactly the
                    // enum values of the enclosing branch, so one of them always matches.
                    if (portInfo.portFailureEnum == PortFailureEnum.ELECTRICALPORTLOST) {
                        holder.portStatusValueView.text = context.getString(R.string.business_sw_kPortStatusElectricalLost)
                    } else if (portInfo.portFailureEnum == PortFailureEnum.OPTICALPORTLOST) {
                        holder.portStatusValueView.text = context.getString(R.string.business_sw_kPortStatusOpticalLost)
                    } else if (portInfo.portFailureEnum == PortFailureEnum.PORTLOSTPOE) {
                        holder.portStatusValueView.text = context.getString(R.string.business_sw_kPortStatusPOELost)
                    }

                    holder.portStatusValueView.setTextColor(ContextCompat.getColor(context, R.color.business_sw_red))
                    holder.oppositeEndDeviceView.setTextColor(ContextCompat.getColor(context, R.color.business_sw_blue3))
                    holder.oppositeEndDeviceView.tag = i
                    // Tagging the clear-alarm view and listening on it here lets onClick send
                    // CANCEL_ALARM for this position.
                    holder.clearAlarmView.tag = i
                    holder.clearAlarmView.setOnClickListener(this)

                    // The bandwidth text and colors are updated even though both bandwidth views
                    // were made invisible above.
                    updateBandWidthStatus(holder, portInfo)
                }
                else -> {
                }
            }

            // Types other than electrical and optical leave the name text as it was.
            if (portInfo.type == PortRunTypeEnum.ELECTRICAL) {
                holder.portNameView.text = String.format(context.getString(R.string.business_sw_kElectricalFormat), portInfo.name)
            } else if (portInfo.type == PortRunTypeEnum.OPTICAL) {
                holder.portNameView.text = String.format(context.getString(R.string.business_sw_kOpticalFormat), portInfo.name)
            }

            // The port's support flag sets reboot visibility first; mode 2 or 3 below then hides
            // the view regardless of the flag.
            if (portInfo.isSupportRestartPortEnabled) {
                holder.rebootPortView.visibility = View.VISIBLE
            } else {
                holder.rebootPortView.visibility = View.GONE
            }
        }

        // Only mode 1 lets the user reboot a port
        when (mode) {
            // Mode 1 attaches the reboot click but does not force visibility, so a port without
            // restart support keeps the view hidden.
            1 -> {
                holder.rebootPortView.tag = i
                holder.rebootPortView.setOnClickListener(this)
            }
            2 -> {
                holder.rebootPortView.visibility = View.GONE
            }
            3 -> {
                holder.rebootPortView.visibility = View.GONE
            }
        }
        // The opposite-end view is made visible in every case, whatever the branches above did.
        holder.oppositeEndDeviceView.visibility = View.VISIBLE
    }

    /**
     * Grades send and receive usage separately into three bands: above 80 is jam (red), 50 through
     * 80 is busy (orange), and below 50 is free (grey text, green status). Displayed values round
     * half up with (usage + 0.5).toInt(), so 63.5 shows 64 and 30.2 shows 30. A value of exactly
     * 80 falls in the busy band.
     */
    private fun updateBandWidthStatus(holder: SwitchViewHolder, portInfo: PortInfo) {
        // Send bandwidth usage
        if (portInfo.sendTapeWidthUsage > 80) {
            // Jam values at or above 100 are clamped, so 120 shows 100, while 85.6 shows 86.
            if (portInfo.sendTapeWidthUsage >= 100) {
                holder.bandWidthSendView.text = String.format(context.getString(R.string.business_sw_kBandWidthJam), 100)
            } else {
                holder.bandWidthSendView.text = String.format(context.getString(R.string.business_sw_kBandWidthJam), (portInfo.sendTapeWidthUsage + 0.5).toInt())
            }
            holder.bandWidthSendView.setTextColor(ContextCompat.getColor(context, R.color.business_sw_red1))
            holder.bandWidthSendStatusView.setTextColor(ContextCompat.getColor(context, R.color.business_sw_red1))
        } else if (portInfo.sendTapeWidthUsage >= 50) {
            holder.bandWidthSendView.text = String.format(context.getString(R.string.business_sw_kBandWidthBusy), (portInfo.sendTapeWidthUsage + 0.5).toInt())
            holder.bandWidthSendView.setTextColor(ContextCompat.getColor(context, R.color.business_sw_orange))
            holder.bandWidthSendStatusView.setTextColor(ContextCompat.getColor(context, R.color.business_sw_orange))
        } else {
            holder.bandWidthSendView.text = String.format(context.getString(R.string.business_sw_kBandWidthFree), (portInfo.sendTapeWidthUsage + 0.5).toInt())
            holder.bandWidthSendView.setTextColor(ContextCompat.getColor(context, R.color.business_sw_gray))
            holder.bandWidthSendStatusView.setTextColor(ContextCompat.getColor(context, R.color.business_sw_green))
        }

        // Receive bandwidth usage
        if (portInfo.receiverTapeWidthUsage > 80) {
            // Same thresholds, rounding and clamping as the send side above.
            if (portInfo.receiverTapeWidthUsage >= 100) {
                holder.bandWidthReceiverView.text = String.format(context.getString(R.string.business_sw_kBandWidthJam), 100)
            } else {
                holder.bandWidthReceiverView.text = String.format(context.getString(R.string.business_sw_kBandWidthJam), (portInfo.receiverTapeWidthUsage + 0.5).toInt())
            }
            holder.bandWidthReceiverView.setTextColor(ContextCompat.getColor(context, R.color.business_sw_red1))
            holder.bandWidthReceiveStatusView.setTextColor(ContextCompat.getColor(context, R.color.business_sw_red1))
        } else if (portInfo.receiverTapeWidthUsage >= 50) {
            holder.bandWidthReceiverView.text = String.format(context.getString(R.string.business_sw_kBandWidthBusy), (portInfo.receiverTapeWidthUsage + 0.5).toInt())
            holder.bandWidthReceiverView.setTextColor(ContextCompat.getColor(context, R.color.business_sw_orange))
            holder.bandWidthReceiveStatusView.setTextColor(ContextCompat.getColor(context, R.color.business_sw_orange))
        } else {
            holder.bandWidthReceiverView.text = String.format(context.getString(R.string.business_sw_kBandWidthFree), (portInfo.receiverTapeWidthUsage + 0.5).toInt())
            holder.bandWidthReceiverView.setTextColor(ContextCompat.getColor(context, R.color.business_sw_gray))
            holder.bandWidthReceiveStatusView.setTextColor(ContextCompat.getColor(context, R.color.business_sw_green))
        }
    }

    /**
     * The tag set during binding gives the adapter position, and the view id chooses the action.
     * Ids other than the three below do nothing.
     */
    override fun onClick(view: View) {
        val position = view.tag as Int
        val portInfo = this.portInfoList!![position]
        when (view.id) {
            R.id.tvOppositeEndDevice -> {
                // The link state is checked again, so a click on a row whose port is not connected
                // never reaches the opposite-end callback.
                if (portInfo.linkState == PortLinkStatusEnum.CONNECTED) {
                    oppositeEndDeviceListener.invoke(portInfo.id, portInfo.name)
                }
            }
            // Only rows bound in mode 1 attach this handler, so reboot clicks come only from those
            // rows.
            R.id.tvRebootPort -> {
                rebootOrClearAlarmListener.invoke(portInfo.id, SwitchPortControlEnum.PORT_REPORT)
            }
            R.id.tvClearAlarm -> {
                rebootOrClearAlarmListener.invoke(portInfo.id, SwitchPortControlEnum.CANCEL_ALARM)
            }
        }

    }

    /**
     * Looks up every row view once, at creation, so binding does not search the hierarchy again.
     * Each lookup needs its id to exist in the inflated row layout, because a null result assigned
     * to these non-null properties throws.
     */
    class SwitchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val portIcon: ImageView = itemView.findViewById(R.id.ivPort)
        val portNameView: TextView = itemView.findViewById(R.id.tvPortName)
        val oppositeEndDeviceView: TextView = itemView.findViewById(R.id.tvOppositeEndDevice)
        val rebootPortView: TextView = itemView.findViewById(R.id.tvRebootPort)
        val portStatusValueView: TextView = itemView.findViewById(R.id.tvPortStatusValue)
        val rateView: TextView = itemView.findViewById(R.id.tvRate)
        val portRateSendView: TextView = itemView.findViewById(R.id.tvPortRateSend)
        val portRateReceiverView: TextView = itemView.findViewById(R.id.tvPortRateReceiver)
        val bandWidthSendView: TextView = itemView.findViewById(R.id.tvBandWidthSend)
        val bandWidthReceiverView: TextView = itemView.findViewById(R.id.tvBandWidthReceiver)
        val bandWidthSendStatusView: TextView = itemView.findViewById(R.id.tvBandWidthSendStatus)
        val bandWidthReceiveStatusView: TextView = itemView.findViewById(R.id.tvBandWidthReceiveStatus)

        val portRateEmptyView: TextView = itemView.findViewById(R.id.tvPortRateEmpty)
        val bandWidthEmptyView: TextView = itemView.findViewById(R.id.tvBandWidthEmpty)
        val clearAlarmView: TextView = itemView.findViewById(R.id.tvClearAlarm)

        val dividerView: View = itemView.findViewById(R.id.divider)

    }
}
