/*
 * Presenter that renames a detector under a box through SmartDetectorBusiness and reports progress
 * and outcome to the view. The rename runs on an IO thread and its result is handled on the main
 * thread. Its subscription is kept in a CompositeDisposable that destroy disposes, so work still
 * pending stops with the screen.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import hik.pm.business.smartlock.R;
import hik.pm.service.corebusiness.smartlock.business.detector.SmartDetectorBusiness;
import hik.pm.service.corebusiness.smartlock.error.SmartLockException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ModifySmartDetectorNamePresenter implements ISetSmartDetectorNameContract.ISetSmartDetectorNamePresenter {

    private ISetSmartDetectorNameContract.ISetSmartDetectorNameView view;

    private CompositeDisposable disposables;
    /**
     * One business object serves every rename made through this presenter.
     */
    private SmartDetectorBusiness business;

    public ModifySmartDetectorNamePresenter(ISetSmartDetectorNameContract.ISetSmartDetectorNameView view){
        this.view = view;
        disposables = new CompositeDisposable();
        business = new SmartDetectorBusiness();
    }

    @Override
    public void start() {
    }

    @Override
    public void execute(Object... args) {

    }

    public void modifyDetectorName(final String boxSerial, final String detectorSerial, final String detectorNameBak,
                            final String detectorNameNew){
        // Passes the box and detector serials to the business call, together with both the
        // previous name (detectorNameBak) and the new one.
        disposables.add(business
                .modifyDetectorName(boxSerial, detectorSerial, detectorNameBak, detectorNameNew)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Shown on the main thread: the subscribeOn after doOnSubscribe decides
                        // where this callback runs, while the first subscribeOn(io) governs the
                        // request.
                        view.showLoading(view.getContext().getString(R.string.business_sl_kModifying));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                        // Reported only while the view is active; otherwise the success is dropped
                        // without touching the screen.
                        if (view.isActive()) {
                            view.hideLoading();
                            view.showSuccessToast(view.getContext().getString(R.string.business_sl_kModifySucceed));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            // On both paths the loading indicator is hidden before any message
                            // appears.
                            view.hideLoading();
                            // A SmartLockException supplies its own error message, and any other
                            // throwable falls back to a fixed failure string.
                            if (throwable instanceof SmartLockException){
                                SmartLockException exception = (SmartLockException)throwable;
                                view.showMessage(exception.getError().getErrorMessage());
                            } else {
                                view.showMessage(view.getContext().getString(R.string.business_sl_kModify_remark_fail));
                            }
                        }
                    }
                }));
    }

    @Override
    public void destroy() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

}
