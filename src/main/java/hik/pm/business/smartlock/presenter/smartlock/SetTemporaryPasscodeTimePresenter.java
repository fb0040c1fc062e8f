/*
 * Presenter for visitor temporary passcodes. loadVisitorInfo reads a lock's time range
 * synchronously from VisitorListBusiness. generatePasscode looks up the box in NetBoxDeviceStore,
 * shows a waiting dialog and asks the business layer to create the passcode. That request runs on
 * an IO thread, and its numeric result reaches the view on the main thread; destroy disposes the
 * shared CompositeDisposable.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import android.text.TextUtils;

import hik.pm.business.smartlock.R;
import hik.pm.service.corebusiness.smartlock.business.vistor.VisitorListBusiness;
import hik.pm.service.corebusiness.smartlock.error.SmartLockException;
import hik.pm.service.coredata.smartlock.entity.NetBoxDevice;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Presenter for visitor temporary passcodes. The lock serial given to the constructor is used only by
 * loadVisitorInfo, while generatePasscode takes its own serials.
 */
public class SetTemporaryPasscodeTimePresenter implements ISetTemporaryPasscodeTimeContract.ISetTemporaryPasscodeTimePresenter {
    ISetTemporaryPasscodeTimeContract.ISetTemporaryPasscodeTimeView view;

    private CompositeDisposable disposables;
    /**
     * Serves both the synchronous time-range lookup and the asynchronous passcode creation.
     */
    private VisitorListBusiness business;

    private String serialNo;

    public SetTemporaryPasscodeTimePresenter(ISetTemporaryPasscodeTimeContract.ISetTemporaryPasscodeTimeView view, String serialNo) {
        this.view = view;
        this.serialNo = serialNo;
        disposables = new CompositeDisposable();
        business = new VisitorListBusiness();
    }

    @Override
    public void start() {
    }

    @Override
    public void execute(Object... args) {
    }

    @Override
    public void destroy() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Adds a temporary passcode to the lock through its box. If the box is not in the store,
     * nothing happens, not even the waiting dialog.
     */
    public void generatePasscode(String boxSerial, String random, String visitorName,
                                 String startTime, String endTime, String times, int lockId,
                                 String lockSerial, int temporaryPasswordId) {
        NetBoxDevice netBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerial);
        if (netBoxDevice == null) {
            return;
        }
        // The dialog is shown at once on the calling thread, before the request is subscribed,
        // because createPasscode has no doOnSubscribe step of its own.
        view.showLoading(view.getContext().getString(R.string.business_sl_kGeneratingTemporaryPasscode));
        createPasscode(netBoxDevice, random, visitorName, startTime, endTime, times, lockId);
    }

    /**
     * Hands the lock's passcode time range [start, end] to the view; nothing when the lock has no
     * stored capability.
     */
    public void loadVisitorInfo() {
        // Runs on the calling thread, not through RxJava.
        List<String> list = business.getTimeRange(serialNo);
        // At least two entries are needed, and only the first two are used: a list of three passes
        // items 0 and 1 as start and end and ignores the third.
        if (list.size() >= 2) {
            view.setDateRange(list.get(0), list.get(1));
        }
    }

    private void createPasscode(NetBoxDevice netBoxDevice, String random, String visitorName,
                                String startTime, String endTime, String times, int lockId) {
        // The business call emits an Integer, which the success path unboxes and hands to
        // onPasscodeCreated.
        disposables.add(business.handleGenerateTemporaryPassword(netBoxDevice, random, visitorName,
                startTime, endTime, times, lockId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer number) throws Exception {
                        // Reported only while the view is active; otherwise the result is dropped
                        // and the view is left as it is.
                        if (view.isActive()) {
                            view.hideLoading();
                            view.onPasscodeCreated(number.intValue());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            // The loading dialog is hidden before the error text is shown.
                            view.hideLoading();
                            // A SmartLockException gives its own message, and any other throwable
                            // shows the generic operation-failure string.
                            if (throwable instanceof SmartLockException) {
                                SmartLockException exception = (SmartLockException) throwable;
                                view.showError(exception.getError().getErrorMessage());
                            } else {
                                view.showError(view.getContext().getString(R.string.business_sl_kBle_error_operate_fail));
                            }
                        }
                    }
                }));
    }

}
