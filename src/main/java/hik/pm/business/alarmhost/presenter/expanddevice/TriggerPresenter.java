/*
 * Turns a trigger output on or off on the alarm host. saveTrigger shows progress, builds an
 * ExpandDeviceBusiness for the device serial and calls updateTriggerEnable on a background thread.
 * On success the page is closed and the progress hidden. On failure the error code in the
 * SentinelsException picks the message: one code maps to a localized offline text, and every other
 * code shows the error's own description.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.model.task.expanddevice.SetTriggerEnableTask;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.corebusiness.alarmhost.expanddevice.ExpandDeviceBusiness;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.coredata.alarmhost.entity.Output;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class TriggerPresenter implements ITriggerContract.ITriggerPresenter {

    /**
     * View that shows progress and messages and can close the page.
     */
    private ITriggerContract.ITriggerView view;
    private SetTriggerEnableTask task;

    public TriggerPresenter(ITriggerContract.ITriggerView view) {
        this.view = view;
        task = new SetTriggerEnableTask();
    }

    /**
     * enable is the requested state of the output and is passed straight to the business call.
     */
    @Override
    public void saveTrigger(String devSerial, Output trigger, final boolean enable) {
        view.showProgress("");

        ExpandDeviceBusiness business = new ExpandDeviceBusiness(devSerial);
        // The request runs on Schedulers.io() and the callbacks run on the Android main thread.
        business.updateTriggerEnable(trigger, enable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The page is finished before hideProgress is called.
                        view.finishPage();
                        view.hideProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The throwable is cast to SentinelsException to obtain its ErrorPair,
                        // which carries both the numeric code and the description.
                        ErrorPair errorPair = ((SentinelsException)throwable).getError();
                        // error code 1228: the trigger is offline
                        if (errorPair.getErrorCode() == 1228) {
                            view.showMessage(view.getString(R.string.business_ah_kTriggerOffline));
                        } else {
                            view.showMessage(errorPair.getDescription());
                        }
                    }
                });
    }
}
