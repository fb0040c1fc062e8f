/*
 * Both calls reach the device named by serialNo through the Retrofit service and parse the XML
 * answer with ObservableHelper. getAlarmStatus maps the parsed ArmingStatus to its enabled flag,
 * and setAlarm writes one and parses the device's response status.
 */
package hik.pm.service.request.doorbell.alarm;

import hik.pm.service.corerequest.base.SCRISAPIRequest;
import hik.pm.service.data.doorbell.entity.Doorbell;
import hik.pm.service.isapi.api.ObservableHelper;
import hik.pm.service.isapi.api.RetrofitXmlHelper;
import hik.pm.service.isapi.entity.XmlResponseStatus;
import hik.pm.service.isapi.utils.SimpleXmlUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Reads and sets whether the doorbell is armed (its alarms are reported).
 */
public class AlarmControlRequest extends SCRISAPIRequest implements IAlarmControlRequest {

    public AlarmControlRequest(Doorbell device) {
        super(device);
    }

    @Override
    public Observable<Boolean> getAlarmStatus() {
        return ObservableHelper.parseXmlWithHandler(getApiService().getArmingStatus(serialNo), ArmingStatus.class, null)
                .map(new Function<ArmingStatus, Boolean>() {
                    @Override
                    public Boolean apply(ArmingStatus status) {
                        return status.isEnabled();
                    }
                });
    }

    @Override
    public Observable setAlarm(boolean isArming) {
        // The request body is serialised here, before any subscription, so a failure in building
        // it is caught below.
        ArmingStatus status = new ArmingStatus();
        status.setEnabled(isArming);
        try {
            return ObservableHelper.parseXmlWithHandler(
                    getApiService().setArmingStatus(serialNo, SimpleXmlUtils.toXml(status)),
                    XmlResponseStatus.class, null);
        } catch (Exception e) {
            // An exception while building the request comes back as an error Observable, so
            // callers see it on the same error path as a failed request.
            return Observable.error(e);
        }
    }

    private AlarmControlApiService getApiService() {
        // A service object is taken from RetrofitXmlHelper on each call.
        return RetrofitXmlHelper.getInstance().createService(AlarmControlApiService.class);
    }
}
