/*
 * Maps each parsed XML reboot status to true. Request failures reach subscribers as errors,
 * because SwitchConfigRequest handles them before this step.
 */
package hik.pm.service.corerequest.switches

import hik.pm.service.isapi.entity.XmlResponseStatus
import io.reactivex.functions.Function

internal class RebootDeviceMapper: Function<XmlResponseStatus, Boolean> {
    override fun apply(t: XmlResponseStatus): Boolean {
        return isSuccess(t);
    }

    private fun isSuccess(it: XmlResponseStatus): Boolean {
        return true
    }
    companion object {
        val instance = RebootDeviceMapper()
    }
}
