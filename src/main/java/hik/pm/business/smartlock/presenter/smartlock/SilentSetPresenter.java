/*
 * Saves a lock's silent-mode settings through SilentSetBusiness and reports progress and outcome
 * to the view. saveSilentInfo builds one RxJava chain per call and adds its subscription to a
 * shared CompositeDisposable. start disposes that composite to cancel any chain still running.
 * Result callbacks only touch the view while the view reports itself active, so a closed page is
 * left alone.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import hik.pm.business.smartlock.R;
import hik.pm.service.corebusiness.smartlock.business.setting.SilentSetBusiness;
import hik.pm.service.corebusiness.smartlock.error.SmartLockException;
import hik.pm.service.coredata.smartlock.entity.SilentInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SilentSetPresenter implements ISilentSetContract.ISilentSetPresenter {

    private ISilentSetContract.ISilentSetView view;
    /**
     * Holds every save subscription so that start can cancel all of them together.
     */
    private CompositeDisposable disposables;
    private SilentSetBusiness business;

    public SilentSetPresenter(ISilentSetContract.ISilentSetView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        business = new SilentSetBusiness();
    }

    @Override
    public void execute(Object... myValues) {
        // do nothing
    }

    @Override
    public void saveSilentInfo(String deviceSerial, String userName, SilentInfo silentInfo) {
        // The first subscribeOn puts the network call on the io scheduler. The later
        // subscribeOn(mainThread) only decides where doOnSubscribe runs, so the saving dialog is
        // shown on the UI thread before the io work starts.
        disposables.add(business.setSilentModeInfo(deviceSerial, userName, silentInfo)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showLoading(view.resolveString(R.string.business_sl_kSaving));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.showSaveSuccessAndFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            // A SmartLockException carries its own error description; any other
                            // throwable falls back to the generic failure text.
                            if (throwable instanceof SmartLockException) {
                                SmartLockException exception = (SmartLockException) throwable;
                                view.showMessage(exception.getError().getDescription());
                            } else {
                                view.showMessage(view.resolveString(R.string.business_sl_kModify_remark_fail));
                            }
                        }
                    }
                }));
    }

    @Override
    public void start() {
        // Disposes every save chain added so far, which drops their callbacks. The null and
        // isDisposed checks make repeated calls do nothing.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

}
