package hik.pm.business.frontback.device.viewmodel

import hik.pm.service.coredata.frontback.entity.FrontBackDevice

/**
 * Counts record tracks across all plans, not plans; 0 without plans.
 */
fun FrontBackDevice.recordPlanCount(): Int {
    return recordPlans.fold(0) { init, p ->
        init + p.recordTracks.size
    }
}
