/*
 * Shows one wired or wireless output module of the stored alarm host (its sequence, status and
 * tamper state) and sends a delete request for it. loadOutputModule fills the bindable fields from
 * the module found by index in the chosen list. saveModule then acts on that stored module, so it
 * must be called after loading. Request progress goes to result as LOADING, SUCCESS or ERROR
 * events.
 */
package hik.pm.business.isapialarmhost.viewmodel.expanddevice;

import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.business.isapialarmhost.viewmodel.BaseViewModel;
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.service.corebusiness.alarmhost.expanddevice.HubExpandDeviceBusiness;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.OutputModule;
import hik.pm.service.isapi.error.ErrorManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class OutputModuleViewModel extends BaseViewModel {
    private OutputModule outputModule;
    /**
     * These bindable fields show their defaults until loadOutputModule runs; wired also records
     * which list the module came from.
     */
    public ObservableBoolean wired = new ObservableBoolean(false);
    public ObservableField<String> sequence = new ObservableField<>("");
    public ObservableInt statusResId = new ObservableInt(R.string.business_isah_kOnline);
    public ObservableInt tamperResId = new ObservableInt(R.string.business_isah_kNormal);
    private String name;

    public MutableLiveData<Event<Resource<Boolean>>> result;

    private AlarmHostDevice device;

    private HubExpandDeviceBusiness business;

    public OutputModuleViewModel() {
        super();
        result = new MutableLiveData<>();
        device = AlarmHostModelStore.getInstance().getDevice();
        business = new HubExpandDeviceBusiness(device.getDeviceSerial());
    }

    /**
     * The wired flag picks the list that index refers to. The module's name is kept in a private
     * field and the other values go to the bindable fields.
     */
    public void loadOutputModule(int index, boolean wired){
        if(wired){
            outputModule = device.getWiredOutputModule(index);
        }else{
            outputModule = device.getWirelessOutputModule(index);
        }

        this.name=outputModule.getName();
        this.wired.set(wired);
        sequence.set(outputModule.getSeq());
        String status = outputModule.getStatus();

        // An empty or null status shows offline. "on" and "off" map to open and closed, the five
        // named states map to their own strings, and anything else shows offline. For example,
        // "on" gives kOpen and "standby" gives kOffline.
        if (TextUtils.isEmpty(status)) {
            statusResId.set(R.string.business_isah_kOffline);
        } else if(status.equals("on")){
            statusResId.set(R.string.business_isah_kOpen);

        } else if (TextUtils.equals("off", status)) {
            statusResId.set(R.string.business_isah_kClose);

        } else {
            switch(status) {
                case "notRelated" : statusResId.set(R.string.business_isah_kNotRelated);
                    break;
                case "heartbeatAbnormal" : statusResId.set(R.string.business_isah_kHeartbeatAbnormal);
                    break;
                case "tamperEvident" : statusResId.set(R.string.business_isah_kTamperEvident);
                    break;
                case "online" : statusResId.set(R.string.business_isah_kOnline);
                    break;
                case "offline" : statusResId.set(R.string.business_isah_kOffline);
                    break;
                default:
                    statusResId.set(R.string.business_isah_kOffline);
                    break;
            }
        }

        // The tamper label depends only on isTamperEvident, separately from the status string.
        if(this.outputModule.isTamperEvident()) {
            tamperResId.set(R.string.business_isah_kTamperAlarm);
        } else {
            tamperResId.set(R.string.business_isah_kNormal);
        }
    }

    /**
     * Sends deleteWirelessOutputModule for the module stored by loadOutputModule and reports
     * progress through result.
     */
    public void saveModule(){
        Disposable disposable = business.deleteWirelessOutputModule(outputModule)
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

                    protected void showSuccess(Boolean isSave){
                        // Any emission counts as success; the emitted Boolean is not read.
                        result.setValue(new Event<>(new Resource<>(Status.SUCCESS,true,null)));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        showError(throwable);
                    }

                    protected void showError(final Throwable throwable){
                        // ErrorManager turns the throwable into an HTTP-style error, whose message
                        // is carried in the ERROR resource.
                        String message= ErrorManager.getInstance().toBaseHttpError(throwable).getErrorMessage();
                        result.setValue(new Event<>(new Resource<>(Status.ERROR, true, message)));
                    }
                });
        // Adding the Disposable ties the request to the lifetime of the inherited
        // compositeDisposable.
        compositeDisposable.add(disposable);
    }
}
