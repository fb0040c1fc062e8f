/*
 * Renames an output trigger on the alarm host identified by serial number, showing progress text
 * resolved through the view's Context while the request runs. The request executes on the io
 * scheduler and both outcomes return on the main thread. There, progress is hidden and either a
 * success message or the error's message is shown.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

import hik.pm.business.alarmhost.R;
import hik.pm.service.corebusiness.alarmhost.expanddevice.ExpandDeviceBusiness;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.coredata.alarmhost.entity.Output;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ModifyTriggerNamePresenter implements IModifyTriggerNameContract.IModifyTriggerNamePresenter {

    private IModifyTriggerNameContract.IModifyTriggerNameView view;

    public ModifyTriggerNamePresenter(IModifyTriggerNameContract.IModifyTriggerNameView view) {
        this.view = view;
    }

    @Override
    public void modifyTriggerName(String serialNumber, Output trigger, String newName) {
        view.showProgress(view.getContext().getString(R.string.business_ah_kModifying));
        new ExpandDeviceBusiness(serialNumber)
                .updateTriggerName(trigger, newName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean aBoolean) throws Exception {
                                   // The emitted Boolean is ignored; reaching this callback alone
                                   // is treated as success.
                                   view.hideProgress();
                                   view.showMessage(view.getContext().getString(R.string.business_ah_kModifySucceed));
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.hideProgress();
                                // Expects every failure from updateTriggerName to be a
                                // SentinelsException. The cast reaches its error object, whose
                                // message becomes the toast text; a different Throwable type would
                                // throw ClassCastException here.
                                SentinelsException e = (SentinelsException) throwable;
                                view.showErrorToast(e.getError().getErrorMessage());
                            }
                        });
    }

}
