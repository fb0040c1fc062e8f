/*
 * Saves an output trigger delay for an expansion device. saveOutputDelay shows a progress message,
 * then runs ExpandDeviceBusiness.updateTriggerDelay for the first output in the list on an IO
 * thread and handles the result on the Android main thread. On success it hides the progress and
 * calls finishPage. On error it shows the SentinelsException message. Both handlers do nothing
 * once the view reports inactive. The constructor registers itself with the view, and dispose
 * cancels the last subscription.
 */
package hik.pm.business.alarmhost.view.expanddevice;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.presenter.expanddevice.IOutputSettingContract;
import hik.pm.service.corebusiness.alarmhost.expanddevice.ExpandDeviceBusiness;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.coredata.alarmhost.entity.Output;
import hik.pm.tool.utils.CheckUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OutputSettingPresenter implements IOutputSettingContract.IOutputDelaySettingPresenter {
    private IOutputSettingContract.IOutputDelaySettingView view;
    private Disposable disposable;

    public OutputSettingPresenter(IOutputSettingContract.IOutputDelaySettingView view) {
        // Fails at construction if the view is null.
        this.view = CheckUtil.checkNotNull(view, "view cannot be null!");
        this.view.setPresenter(this);
    }

    @Override
    public void saveOutputDelay(String devInfoSerial, List<Output> outputList, int triggerDelayTime) {
        view.showProgress(view.getDelayName(R.string.business_ah_kModifying));
        ExpandDeviceBusiness expandDeviceBusiness = new ExpandDeviceBusiness(devInfoSerial);
        // Only the first output is sent, so the list must not be empty.
        Output output = outputList.get(0);
        // Each call replaces the stored subscription, so dispose cancels only the latest save.
        disposable = expandDeviceBusiness.updateTriggerDelay(output, triggerDelayTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        onSuccess(aBoolean);
                    }

                    public void onSuccess(Boolean aBoolean) throws Exception {
                        // The emitted Boolean is not checked; any value counts as success.
                        if (view.isActive()) {
                            view.hideProgress();
                            view.finishPage();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            SentinelsException error = (SentinelsException) throwable;
                            view.hideProgress();
                            view.showErrorToast(error.getError().getErrorMessage());
                        }
                    }
                });
    }

    @Override
    public void dispose() {
        // Null until the first save, so dispose before any save does nothing.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
