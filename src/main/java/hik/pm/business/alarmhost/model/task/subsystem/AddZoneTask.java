/*
 * Sends a zone type and zone name for an area serial to the area business singleton's
 * sendDetectorConfig call. It then reports the boolean outcome through the callback:
 * onSuccess(true) on true, or onError with GaiaError's current pair on false.
 */
package hik.pm.business.alarmhost.model.task.subsystem;

import androidx.annotation.NonNull;

import hik.pm.business.alarmhost.model.business.area.AreaBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class AddZoneTask extends BaseTask<AddZoneTask.RequestValues, Boolean, ErrorPair> {

    @Override
    protected void onExecute(RequestValues requestValues) {
        boolean result = AreaBusiness.getInstance().sendDetectorConfig(requestValues.getAreaSerial(),requestValues.getZoneType(),requestValues.getZoneName());
        if (result) {
            getCallback().onSuccess(true);
        } else {
            // Read immediately after the false return, with no other call in between, so the
            // reported error belongs to this request.
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

    public static final class RequestValues {
        private final String areaSerial;
        private final int zoneType;
        private final String zoneName;

        public RequestValues(@NonNull String areaSerial,int zoneType,String zoneName) {
            this.areaSerial = areaSerial;
            this.zoneType = zoneType;
            this.zoneName = zoneName;
        }

        public String getAreaSerial() { return areaSerial;}
        public int getZoneType(){return zoneType;}
        public String getZoneName() {return zoneName;}
    }
}
