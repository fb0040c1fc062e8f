/*
 * Shows one output (trigger) of a wired or wireless output module on the stored alarm host, and
 * switches that output on or off. loadOutput finds the module, then the trigger, and fills the
 * bindable name, status string resource and enabled flag. enableOutput then sends the change for
 * that same output, so it must come after loadOutput. Request progress reaches the view through
 * result as LOADING, SUCCESS or ERROR events.
 */
package hik.pm.business.isapialarmhost.viewmodel.expanddevice;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.view.manager.OutputDataManager;
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.business.isapialarmhost.viewmodel.BaseViewModel;
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.service.corebusiness.alarmhost.expanddevice.HubExpandDeviceBusiness;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.Output;
import hik.pm.service.coredata.alarmhost.entity.OutputModule;
import hik.pm.service.isapi.error.ErrorManager;
import hik.pm.tool.utils.CheckUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class OutputDetailViewModel extends BaseViewModel {
    /**
     * These bindable fields show their defaults (empty name, online, disabled) until loadOutput
     * sets them.
     */
    public ObservableField<String> nameText = new ObservableField<>("");
    public ObservableInt statusResId = new ObservableInt(R.string.business_isah_kOnline);
    public ObservableBoolean enabled = new ObservableBoolean(false);

    public MutableLiveData<Event<Resource<Boolean>>> result = new MutableLiveData<>();

    private AlarmHostDevice device;
    private HubExpandDeviceBusiness business;
    private Output output;

    /**
     * The Application is passed up to the base class; loadOutput later reads it back through
     * getApplication.
     */
    public OutputDetailViewModel(Application application){
        super(application);

        device = AlarmHostModelStore.getInstance().getDevice();
        business = new HubExpandDeviceBusiness(device.getDeviceSerial());
    }

    /**
     * The wireless flag picks which module list moduleIndex indexes, and triggerId selects the
     * output within that module. Both lookups are null-checked before any field is read.
     */
    public void loadOutput(int moduleIndex, int triggerId, boolean wireless){
        // OutputDataManager is initialised with the application each time an output is loaded.
        OutputDataManager.getInstance().init(getApplication());
        OutputModule module;
        if(wireless){
            module = device.getWirelessOutputModule(moduleIndex);
        }else{
            module = device.getWiredOutputModule(moduleIndex);
        }
        CheckUtil.checkNotNull(module);
        output = module.getTrigger(triggerId);
        CheckUtil.checkNotNull(output);
        nameText.set(output.getName());
        String status = output.getStatus();

        // An empty or null status, and any unrecognised value through the default branch, is shown
        // as online. For example, "offline" maps to kOffline and "foo" maps to kOnline.
        if (TextUtils.isEmpty(status)) {
            statusResId.set(R.string.business_isah_kOnline);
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
                    statusResId.set(R.string.business_isah_kOnline);
                    break;
            }
        }
        enabled.set(output.isEnable());
    }

    /**
     * The parameter hides the bindable enabled field. Only the request uses it, so the bound
     * switch state is not changed here.
     */
    public void enableOutput(boolean enabled){
        Observable<Boolean> observable = business.updateTriggerEnable(output, enabled);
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
                        // The emitted Boolean is ignored; any emission counts as success.
                        result.setValue(new Event<>(new Resource<>(Status.SUCCESS,true,null)));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        showError(throwable);
                    }

                    protected void showError(final Throwable throwable){
                        throwable.printStackTrace();
                        // The error goes through ErrorManager so that the view gets a readable
                        // message in the ERROR resource.
                        String message= ErrorManager.getInstance().toBaseHttpError(throwable).getErrorMessage();
                        result.setValue(new Event<>(new Resource<>(Status.ERROR,true,message)));
                    }
                }));
    }
}
