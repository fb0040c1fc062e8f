/*
 * Sends a new alarm time for one wireless siren of the stored alarm host. The constructor finds
 * the siren from an id in its map argument. setSirenTime then sends the value and posts LOADING,
 * then SUCCESS or ERROR, to result.
 */
package hik.pm.business.isapialarmhost.viewmodel.expanddevice;

import androidx.lifecycle.MutableLiveData;

import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.business.isapialarmhost.viewmodel.BaseViewModel;
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.service.corebusiness.alarmhost.expanddevice.HubExpandDeviceBusiness;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.Siren;
import hik.pm.service.isapi.error.ErrorManager;
import hik.pm.tool.utils.CheckUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class SirenTimeSettingViewModel extends BaseViewModel {
    private HubExpandDeviceBusiness business;
    private AlarmHostDevice device;
    private Siren siren;
    public MutableLiveData<Event<Resource<Boolean>>> result;

    /**
     * obj must hold an Integer under "ID". The cast unboxes it, so a missing key throws
     * NullPointerException and a value of another type throws ClassCastException.
     */
    public SirenTimeSettingViewModel(Map obj) {
        super();
        int id = (int)obj.get("ID");
        device = AlarmHostModelStore.getInstance().getDevice();
        // The device and then the siren are null-checked before the business object is built, so
        // construction fails early if either is absent.
        CheckUtil.checkNotNull(device);
        siren = device.getWirelessSiren(id);
        CheckUtil.checkNotNull(siren);
        business = new HubExpandDeviceBusiness(device.getDeviceSerial());
        result = new MutableLiveData<>();
    }

    /**
     * s is passed unchanged to updateSirenTime; this method checks no unit or range.
     */
    public void setSirenTime (int s) {
        Observable<Boolean> observable = business.updateSirenTime(siren, s);
        compositeDisposable.add(observable
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading(disposable);
                    }
                    protected void showLoading(Disposable disposable){
                        result.setValue(new Event<>(new Resource<>(Status.LOADING,true,null)));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        showSuccess(aBoolean);
                    }

                    protected void showSuccess(Boolean streamUrl){
                        // Any emission is reported as success, whatever Boolean it carries.
                        result.setValue(new Event<>(new Resource<>(Status.SUCCESS,true,null)));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        showError(throwable);
                    }

                    protected void showError(final Throwable throwable){
                        // ErrorManager maps the throwable to an HTTP-style error, and its message
                        // goes into the ERROR resource.
                        String message= ErrorManager.getInstance().toBaseHttpError(throwable).getErrorMessage();
                        result.setValue(new Event<>(new Resource<>(Status.ERROR,true,message)));
                    }
                }));
    }
}
