/*
 * Changes the type of one zone on an alarm hub. The constructor looks up the device and zone from
 * the shared store, and setZoneType sends the new type through HubAreaBusiness. The result is
 * reported on settingLiveData as LOADING, then SUCCESS or ERROR with a message. All updates use
 * setValue on the main thread, and the subscription is kept in the inherited compositeDisposable.
 */
package hik.pm.business.isapialarmhost.viewmodel.area;

import androidx.lifecycle.MutableLiveData;

import hik.pm.business.isapialarmhost.viewmodel.BaseViewModel;
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.service.corebusiness.alarmhost.area.HubAreaBusiness;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.coredata.detector.ZoneType;
import hik.pm.service.isapi.error.ErrorManager;
import hik.pm.tool.utils.CheckUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class AreaTypeSettingViewModel extends BaseViewModel {
    public MutableLiveData<Event<Resource<Boolean>>> settingLiveData = new MutableLiveData<>();

    private HubAreaBusiness hubAreaBusiness;
    private AlarmHostDevice device;
    private Zone zone;

    /**
     * Needs a String deviceSerial and a boxed int areaNo in data; a missing areaNo fails at the
     * cast. The device must be cached and own the zone, because setZoneType reads both unchecked.
     */
    public AreaTypeSettingViewModel(Map data) {
        String deviceSerial = (String) data.get("deviceSerial");
        int areaNo = (int) data.get("areaNo");
        device = AlarmHostStore.getInstance().getDevice(deviceSerial);
        CheckUtil.checkNotNull(device);
        zone = device.getZone(areaNo);
        CheckUtil.checkNotNull(zone);
        hubAreaBusiness = new HubAreaBusiness(deviceSerial);
    }

    /**
     * The type string is converted by ZoneType.zoneType and addressed by subsystem number and zone
     * id. The payload is true in every status, so observers must check the status.
     */
    public void setZoneType(String type) {
        Disposable disposable = hubAreaBusiness.setZoneType(zone.getSubSystemNo(),
                zone.getId(), ZoneType.zoneType(type))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        settingLiveData.setValue(new Event<>(new Resource<>(Status.LOADING, true, null)));
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        settingLiveData.setValue(new Event<>(new Resource<>(Status.SUCCESS, true, null)));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure becomes the HTTP error form, and only its message is passed
                        // on.
                        String msg = ErrorManager.getInstance().toBaseHttpError(throwable).getErrorMessage();
                        settingLiveData.setValue(new Event<>(new Resource<>(Status.ERROR, true, msg)));
                    }
                });
        compositeDisposable.add(disposable);
    }
}
