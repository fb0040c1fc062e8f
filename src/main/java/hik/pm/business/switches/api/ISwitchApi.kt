/*
 * Declares the calls other modules use to open switch screens, look up an Int image value for an
 * AP model, and manage topology state.
 */
package hik.pm.business.switches.api

import android.content.Context

interface ISwitchApi {

	fun getApImage(apModel: String): Int

    fun startSwitchDetailActivity(context: Context, deviceSerial: String)

	fun startTopologyActivity(context: Context)

	fun initDeviceDispatcher()

    fun startVirtualSwitchActivity(context: Context)

    fun clearTopologyList()

	fun startVirtualTopology(context: Context)

}
