/*
 * Dialog that shows device or transmission details, using the opposite-end device layout or the
 * bridge port layout depending on the constructor flag. onCreate picks the layout, makes the
 * window background transparent, sizes the width to a fixed fraction of the screen and wires a
 * close button. Callers set the port name and demo mode first, then call showTopologyNode or
 * showTransmission. Each of these calls show() before looking up views, which is what makes the
 * layout exist. The texts are read at call time, so later setter calls do not change an open
 * dialog.
 */
package hik.pm.business.switches.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import hik.pm.business.switches.R
import hik.pm.business.switches.common.FormatUtils
import hik.pm.service.coredata.switches.entity.TopologyNode
import hik.pm.service.coredata.switches.entity.Transmission
import java.util.Locale

class OppositeEndDeviceDetailDialog(context: Context, isOppositeEnd: Boolean =
false) : AlertDialog(context) {
    private var portIndex: Int = 0
    private var demoMode: Boolean = false
    private var portName: String = ""
    private val oppositeEnd: Boolean

    init {
        this.oppositeEnd = isOppositeEnd
    }

    fun setDemoMode(demoMode: Boolean) {
        this.demoMode = demoMode
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (this.oppositeEnd) {
            setContentView(R.layout.business_sw_opposite_end_device_info)
        } else {
            setContentView(R.layout.business_sw_device_bridge_port_detail)
        }
        val window = window
        // A zero color is fully transparent, so only the layout's own background is visible.
        window?.setBackgroundDrawable(ColorDrawable(0))
        var attributes: WindowManager.LayoutParams? = null
        if (window != null) {
            attributes = window.attributes
        }
        if (attributes != null) {
            val rs = context.resources
            val dm = rs.displayMetrics
            val w = dm.widthPixels
            // The width is 285/375 of the screen width in integer math; on a 1080-pixel-wide
            // screen, 1080 * 285 / 375 = 820 pixels.
            attributes.width = w * 285 / 375
        }
        if (window != null) {
            window.attributes = attributes
        }
        val ivClose = findViewById<ImageView>(R.id.ivClone)
        ivClose?.setOnClickListener { dismiss() }
    }

    fun setPortIndex(index: Int) {
        this.portIndex = index
    }

    fun setPortName(name: String) {
        this.portName = name
    }

    @SuppressLint("CheckResult")
    fun showTopologyNode(node: TopologyNode?) {
        // show() must come first because the dialog's onCreate runs during the first show and sets
        // the content view; without it, findViewById would return null and the !! would throw.
        show()
        val tvPortNo = findViewById<TextView>(R.id.tvPortNum)!!
        tvPortNo.text = portName
        val tvDeviceName = findViewById<TextView>(R.id.tvDeviceName)!!
        val tvDeviceType = findViewById<TextView>(R.id.tvDeviceType)!!
        val tvDeviceIP = findViewById<TextView>(R.id.tvDeviceIP)!!
        // In demo mode the node argument is ignored and constant texts are shown.
        if (demoMode) {
            tvDeviceName.text = "书房AP面板"
            tvDeviceType.text = "DS-4528765"
            tvDeviceIP.text = "10.23.120.34"
        } else {
            if (node != null) {
                // A name that is empty or only whitespace shows the unknown text, and the type and
                // IP below follow the same rule.
                if (node.element.device.name.trim().length == 0) {
                    tvDeviceName.text = context.getString(R.string.business_sw_kUnknown)
                } else {
                    tvDeviceName.text = node.element.device.name
                }
                if (node.element.device.type.trim().length == 0) {
                    tvDeviceType.text = context.getString(R.string.business_sw_kUnknown)
                } else {
                    tvDeviceType.text = node.element.device.type
                }
                if (node.element.ipAddress.trim().length == 0) {
                    tvDeviceIP.text = context.getString(R.string.business_sw_kUnknown)
                } else {
                    tvDeviceIP.text = node.element.ipAddress
                }
            } else {
                // With no node, all three fields show the unknown text.
                tvDeviceName.text = context.getString(R.string.business_sw_kUnknown)
                tvDeviceType.text = context.getString(R.string.business_sw_kUnknown)
                tvDeviceIP.text = context.getString(R.string.business_sw_kUnknown)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun showTransmission(transmission: Transmission) {
        this.show()
        val tvMac = this.findViewById<TextView>(R.id.tvMac)!!
        val tvIP = this.findViewById<TextView>(R.id.tvIP)!!
        val tvSignal = this.findViewById<TextView>(R.id.tvSignal)!!
        val tvSendAndReceiveRate = this.findViewById<TextView>(R.id.tvSendAndReceiveRate)!!
        val tvSendAndReceive = this.findViewById<TextView>(R.id.tvSendAndReceive)!!
        val tvSendAndReceiveConsultRate =
            this.findViewById<TextView>(R.id.tvSendAndReceiveConsultRate)!!
        val tvDistance = this.findViewById<TextView>(R.id.tvDistance)!!
        val tvBaseNoise = this.findViewById<TextView>(R.id.tvBaseNoise)!!
        val tvConnectTime = this.findViewById<TextView>(R.id.tvConnectTime)!!
        tvMac.text = transmission.MAC

        tvIP.text = transmission.ipAddress
        tvSignal.text = transmission.signalIntensity.toString()
        // formatBandwidth receives the receive rate first and the send rate second; element 0 of
        // its result fills the formatted string, and elements 1 and 2 are joined with a slash.
        val rate = FormatUtils.formatBandwidth(
            transmission.realTimeRecvRate.toLong(),
            transmission.realTimeSendRate.toLong()
        )
        tvSendAndReceive.text =
            String.format(
                Locale.getDefault(),
                context.getString(R.string.business_sw_kSendAndReceiveRate, rate[0])
            )
        tvSendAndReceiveRate.text =
            rate[1] + "/" + rate[2]
        tvSendAndReceiveConsultRate.text =
            transmission.receptionRate.toString() + "/" + transmission.sentRate.toString()
        // A distance of exactly -1.0 is treated as no value and shows the empty-text resource
        // instead of the number.
        if (transmission.distance == -1.0f) {
            tvDistance.text = context.getString(R.string.business_sw_kEmpty)
        } else {
            tvDistance.text = transmission.distance.toString()
        }
        tvBaseNoise.text = transmission.noise.toString()
        tvConnectTime.text =
            FormatUtils.formatDuration(transmission.linkHoldTime.toLong())
    }
}
