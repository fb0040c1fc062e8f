/*
 * Passes an area serial, a zone index and a zone name to the area business singleton's
 * setDetectorSerial call and turns its boolean return into a callback.
 */
package hik.pm.business.alarmhost.model.task.subsystem;

import hik.pm.business.alarmhost.model.business.area.AreaBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class DeleteZoneTask extends BaseTask<DeleteZoneTask.RequestValues, Boolean, ErrorPair> {
    @Override
    protected void onExecute(RequestValues requestValues) {
        boolean result = AreaBusiness.getInstance().setDetectorSerial(requestValues.getAreaSerial(),
                requestValues.getZoneIndex(),requestValues.getZoneName());
        // True becomes onSuccess(true). False becomes onError carrying the error GaiaError reports
        // as current right after the call.
        if (result) {
            getCallback().onSuccess(true);
        } else {
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

    /**
     * Holder with getters only; its values reach the business call in the order area serial, zone
     * index, zone name.
     */
    public static final class RequestValues {
        private String areaSerial;
        private int zoneIndex;
        private String zoneName;
        public String getAreaSerial() {return areaSerial;}
        public int getZoneIndex(){return zoneIndex;}
        public String getZoneName() {return zoneName;}
    }
}
