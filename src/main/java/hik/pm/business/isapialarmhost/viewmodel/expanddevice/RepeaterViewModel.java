/*
 * Shows a wireless repeater's sequence, online state and tamper state, and sends a delete request
 * for it to the stored alarm host. loadRepeater reads the repeater at an index and keeps it;
 * saveRepeater then acts on that stored repeater, so it must run after loading. Request progress
 * reaches the view through result as LOADING, SUCCESS or ERROR events.
 */
package hik.pm.business.isapialarmhost.viewmodel.expanddevice;

import android.text.TextUtils;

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
import hik.pm.service.coredata.alarmhost.entity.Repeater;
import hik.pm.service.isapi.error.ErrorManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RepeaterViewModel extends BaseViewModel {
    private Repeater repeater;

    /**
     * These bindable fields show their defaults until loadRepeater sets them.
     */
    public ObservableField<String> sequence = new ObservableField<>("");
    public ObservableInt statusResId = new ObservableInt(R.string.business_isah_kOnline);
    public ObservableInt tamperResId = new ObservableInt(R.string.business_isah_kNormal);

    public MutableLiveData<Event<Resource<Boolean>>> result = new MutableLiveData<>();

    private AlarmHostDevice device;

    private HubExpandDeviceBusiness business;

    public RepeaterViewModel(){
        super();
        device = AlarmHostModelStore.getInstance().getDevice();
        business = new HubExpandDeviceBusiness(device.getDeviceSerial());
    }

    public void loadRepeater(int index){
        repeater = device.getRepeater(index);
        sequence.set(repeater.getSeq());
        String status = repeater.getStatus();

        // Only "notRelated" and "online" have their own strings. Empty, null and any other value,
        // for example "heartbeatAbnormal", is shown as offline.
        if (TextUtils.isEmpty(status)) {
            statusResId.set(R.string.business_isah_kOffline);
        } else {
            switch(status) {
                case "notRelated" : statusResId.set(R.string.business_isah_kNotRelated);
                    break;
                case "online" : statusResId.set(R.string.business_isah_kOnline);
                    break;
                default:
                    statusResId.set(R.string.business_isah_kOffline);
                    break;
            }
        }

        // The tamper label comes from isTamperEvident, separately from the status string.
        if(repeater.isTamperEvident()) {
            tamperResId.set(R.string.business_isah_kTamperAlarm);
        } else {
            tamperResId.set(R.string.business_isah_kNormal);
        }
    }

    /**
     * Sends deleteWirelessRepeater for the repeater loaded last and reports progress through
     * result.
     */
    public void saveRepeater(){
        Disposable disposable = business.deleteWirelessRepeater(repeater)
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
                        // The emitted Boolean is not checked; any emission counts as success.
                        result.setValue(new Event<>(new Resource<>(Status.SUCCESS,true,null)));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        showError(throwable);
                    }

                    protected void showError(final Throwable throwable){
                        // ErrorManager converts the throwable so that the ERROR resource carries a
                        // readable message.
                        String message= ErrorManager.getInstance().toBaseHttpError(throwable).getErrorMessage();
                        result.setValue(new Event<>(new Resource<>(Status.ERROR, true, message)));
                    }
                });
        // Keeping the Disposable in compositeDisposable gives the request the same lifetime as the
        // view model's other subscriptions.
        compositeDisposable.add(disposable);
    }
}
