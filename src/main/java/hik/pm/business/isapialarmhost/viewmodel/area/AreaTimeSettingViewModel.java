/*
 * Drives the screen that edits the timing settings of one zone on an alarm hub. The constructor
 * looks up the device and zone once from the shared store. refreshSystemTime reports the
 * subsystem's cached clock, and the three setters send delay, timeout and timeout-type changes
 * through HubAreaBusiness. Each write posts to settingLiveData in the same order: LOADING when the
 * request subscribes, then SUCCESS or ERROR with a converted message. Every LiveData update uses
 * setValue, so it must happen on the main thread, and each subscription is kept in the inherited
 * compositeDisposable.
 */
package hik.pm.business.isapialarmhost.viewmodel.area;

import androidx.lifecycle.MutableLiveData;

import hik.pm.business.isapialarmhost.viewmodel.BaseViewModel;
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.service.corebusiness.alarmhost.area.HubAreaBusiness;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.SystemTime;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.coredata.detector.ZoneTimeoutType;
import hik.pm.service.isapi.error.ErrorManager;
import hik.pm.tool.utils.CheckUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class AreaTimeSettingViewModel extends BaseViewModel {
    /**
     * Only refreshSystemTime writes this, and always with SUCCESS status.
     */
    public MutableLiveData<Event<Resource<SystemTime>>> systemTimeLiveData = new MutableLiveData<>();
    /**
     * All three setters share this stream, and the payload is true in every status, so observers
     * must read the status to learn the outcome.
     */
    public MutableLiveData<Event<Resource<Boolean>>> settingLiveData = new MutableLiveData<>();

    private HubAreaBusiness hubAreaBusiness;
    private AlarmHostDevice device;
    private Zone zone;

    /**
     * Expects a String under deviceSerial and a boxed int under areaNo; a missing or non-Integer
     * areaNo fails at the cast before any lookup. The device must already be in AlarmHostStore and
     * hold that zone, because the later methods use both without further checks.
     */
    public AreaTimeSettingViewModel(Map data) {
        String deviceSerial = (String) data.get("deviceSerial");
        int areaNo = (int) data.get("areaNo");
        device = AlarmHostStore.getInstance().getDevice(deviceSerial);
        CheckUtil.checkNotNull(device);
        zone = device.getZone(areaNo);
        CheckUtil.checkNotNull(zone);
        hubAreaBusiness = new HubAreaBusiness(deviceSerial);
    }

    public AlarmHostDevice getDevice() {
        return device;
    }

    /**
     * Reads the time already cached on the device for the zone's subsystem instead of querying the
     * hub, and must run on the main thread because of setValue.
     */
    public void refreshSystemTime() {
        SystemTime systemTime = device.getSystemTime(zone.getSubSystemNo());
        systemTimeLiveData.setValue(new Event<>(new Resource<>(Status.SUCCESS, systemTime, null)));
    }

    /**
     * Addresses the write by subsystem number plus zone id, e.g. zone 5 in subsystem 1 sends (1,
     * 5, delayTime) with the value unchecked. Subscribing on the main thread makes the LOADING
     * post in doOnSubscribe legal for setValue.
     */
    public void setDelayTime(int delayTime) {
        Disposable disposable = hubAreaBusiness.setDelayTime(zone.getSubSystemNo(),
                zone.getId(), delayTime)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        compositeDisposable.add(disposable);
                        // LOADING is posted as soon as the request subscribes, before any response
                        // arrives.
                        settingLiveData.setValue(new Event<>(new Resource<>(Status.LOADING, true, null)));
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The Boolean emitted by the business call is ignored, so any emitted
                        // value counts as success.
                        settingLiveData.setValue(new Event<>(new Resource<>(Status.SUCCESS, true, null)));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure is converted to the HTTP error form, and only its message
                        // reaches the view.
                        String msg = ErrorManager.getInstance().toBaseHttpError(throwable).getErrorMessage();
                        settingLiveData.setValue(new Event<>(new Resource<>(Status.ERROR, true, msg)));
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Follows the setDelayTime flow for the timeout value, but registers the subscription only
     * after subscribe returns.
     */
    public void setTimeout(int timeout) {
        Disposable disposable = hubAreaBusiness.setTimeout(zone.getSubSystemNo(),
                zone.getId(), timeout)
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
                        String msg = ErrorManager.getInstance().toBaseHttpError(throwable).getErrorMessage();
                        settingLiveData.setValue(new Event<>(new Resource<>(Status.ERROR, true, msg)));
                    }
                });
        compositeDisposable.add(disposable);
    }

    public void setTimeoutType(int type) {
        // The raw int is mapped to a ZoneTimeoutType before sending; the mapping is done by
        // ZoneTimeoutType.
        Disposable disposable = hubAreaBusiness.setTimeoutType(zone.getSubSystemNo(),
                zone.getId(), ZoneTimeoutType.timeoutType(type))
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
                        String msg = ErrorManager.getInstance().toBaseHttpError(throwable).getErrorMessage();
                        settingLiveData.setValue(new Event<>(new Resource<>(Status.ERROR, true, msg)));
                    }
                });
        compositeDisposable.add(disposable);
    }

}
