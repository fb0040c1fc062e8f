/*
 * Renames one zone on an alarm host. The constructor finds the device and zone through
 * AlarmHostStore by serial and area number. refreshZoneName copies the current name into zoneName,
 * and rename sends a new name through HubAreaBusiness with the zone's subsystem number and id.
 * Progress is posted on renameResult as LOADING and then SUCCESS or ERROR.
 */
package hik.pm.business.isapialarmhost.viewmodel.area;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import hik.pm.business.isapialarmhost.viewmodel.BaseViewModel;
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.service.corebusiness.alarmhost.area.HubAreaBusiness;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.isapi.error.ErrorManager;
import hik.pm.tool.utils.CheckUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class AreaNameSettingViewModel extends BaseViewModel {
    public ObservableField<String> zoneName = new ObservableField<>("");

    /**
     * The Boolean payload is always TRUE; only the Status, plus the message on ERROR, carries
     * information.
     */
    public MutableLiveData<Event<Resource<Boolean>>> renameResult = new MutableLiveData<>();

    private AlarmHostDevice device;
    private Zone zone;
    private HubAreaBusiness areaBusiness;

    public AreaNameSettingViewModel(Map extras) {
        String deviceSerial = (String) extras.get("deviceSerial");
        // This cast unboxes, so a missing areaNo throws before any store lookup.
        int zoneId = (int) extras.get("areaNo");
        device = AlarmHostStore.getInstance().getDevice(deviceSerial);
        CheckUtil.checkNotNull(device);
        zone = device.getZone(zoneId);
        CheckUtil.checkNotNull(zone);

        areaBusiness = new HubAreaBusiness(deviceSerial);
    }

    public void refreshZoneName() {
        zoneName.set(zone.getZoneName());
    }

    /**
     * Neither zone nor zoneName is changed here, even on success. The new name appears only after
     * the zone object is updated and refreshZoneName runs again.
     */
    public void rename(String newZoneName) {
        compositeDisposable.add(areaBusiness.setZoneName(zone.getSubSystemNo(),
                zone.getId(), newZoneName).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                Resource<Boolean> resource = new Resource<>(Status.LOADING, Boolean.TRUE, null);
                renameResult.setValue(new Event<>(resource));
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        Resource<Boolean> resource = new Resource<>(Status.SUCCESS, Boolean.TRUE, null);
                        renameResult.setValue(new Event<>(resource));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // ERROR carries the message that ErrorManager derives from the throwable.
                        String msg = ErrorManager.getInstance().toBaseHttpError(throwable).getErrorMessage();
                        Resource<Boolean> resource = new Resource<>(Status.ERROR, Boolean.TRUE, msg);
                        renameResult.setValue(new Event<>(resource));
                    }
                }));
    }
}
