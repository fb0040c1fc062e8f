/*
 * Fetches the full smart-device list from the indoor device, replaces the cached list with it, and
 * emits the list once.
 */
package hik.pm.service.cb.visualintercom.business.device;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.entity.SmartDevice;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.cr.visualintercom.request.device.ManagerDeviceRequest;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class DeviceListSubscribe implements ObservableOnSubscribe<List<SmartDevice>> {
    IndoorDevice indoorDevice;
    @Override
    public void subscribe(ObservableEmitter<List<SmartDevice>> e) {
        SCRResponse<List<SmartDevice>> scrResponse = new ManagerDeviceRequest((indoorDevice)).getSignalMap();
        if (!scrResponse.isSuccess()) {
            ErrorPair errorPair = GaiaError.getCurrentError();
            Throwable t = new SentinelsException(errorPair);
            e.onError(t);
            // The emitter ignores onComplete after onError, so a failure ends the stream with the
            // SentinelsException.
            e.onComplete();
        } else {
            List<SmartDevice> smartDeviceList = scrResponse.getData();
            // The cache is cleared and refilled only on success; a failed request leaves the old
            // list in place.
            indoorDevice.clearAllSmartDevice();
            indoorDevice.addSmartDeviceList(smartDeviceList);
            e.onNext(smartDeviceList);
            e.onComplete();
        }
    }
}
