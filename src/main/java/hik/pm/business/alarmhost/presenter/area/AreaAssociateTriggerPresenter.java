/*
 * Saves the outputs linked to one area at a given level. A loading message is shown while an
 * AreaBusiness request runs on the IO scheduler, and the result is delivered on the main thread.
 * Both callbacks first check view.isActive(), so an inactive view is left untouched. Only
 * SentinelsException failures produce an error message; any other failure just hides the loading
 * indicator.
 */
package hik.pm.business.alarmhost.presenter.area;

import hik.pm.business.alarmhost.R;
import hik.pm.service.corebusiness.alarmhost.area.AreaBusiness;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.coredata.alarmhost.entity.Output;
import hik.pm.tool.utils.CheckUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AreaAssociateTriggerPresenter implements IAreaAssociateTriggerContract.ITriggerPresenter {

    private IAreaAssociateTriggerContract.ITriggerView view;

    public AreaAssociateTriggerPresenter(IAreaAssociateTriggerContract.ITriggerView view) {
        // Every callback below uses this one view.
        this.view = CheckUtil.checkNotNull(view);
    }

    @Override
    public void applyTriggers(String deviceSerial, int areaNumber, int level, List<Output> items) {
        //Show loading UI
        view.showLoading(view.getResourceString(R.string.business_ah_kModifying));

        // A fresh AreaBusiness is created per call for the given device serial. The returned
        // subscription is not kept, so the request runs until it completes or fails.
        new AreaBusiness(deviceSerial)
                .setAssociatedTrigger(areaNumber, level, items)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.onSaveSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            // Errors of any other type get no message, only the hidden loading
                            // indicator.
                            if (throwable instanceof SentinelsException) {
                                SentinelsException exception = (SentinelsException) throwable;
                                view.showSaveError(exception.getError().getErrorMessage());
                            }
                        }
                    }
                });
    }
}
