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
 * Presenter for visitor temporary passcodes. The serialNo given to the constructor is used only by
 * loadEncryptionInfo, while generatePasscode takes its own serial.
 */
public class SetTemporaryPasscodeTimePresenter implements ISetTemporaryPasscodeTimeContract.ISetTemporaryPasscodeTimePresenter {
    ISetTemporaryPasscodeTimeContract.ISetTemporaryPasscodeTimeView view;

    private CompositeDisposable disposables;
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
     * When encryptionVersion is not -1, the encryption key is sent first and the passcode is
     * created only after that succeeds. A value of -1 skips the key step. If the box is not in the
     * store, nothing happens, not even the waiting dialog.
     */
    public void generatePasscode(final String serialNo
            , final String visitorName, final String startDate
            , final String endDate, final String startTime
            , final String endTime, final int passcodeType
            , final String encryptionPassword
            , final int encryptionVersion) {
        final NetBoxDevice netBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(serialNo);
        if (netBoxDevice == null) {
            return;
        }

        // This one waiting dialog covers both steps. Each error path and the final success dismiss
        // it.
        view.showWaiting(view.getContext().getString(R.string.business_sl_kGeneratingTemporaryPasscode));
        if (encryptionVersion != -1) {
            disposables.add(business.sendEncryptionKey(serialNo, encryptionPassword, encryptionVersion)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean success) throws Exception {
                            // The passcode is created only while the view is still active.
                            // Otherwise the chain stops after the key was sent.
                            if (view.isActive()) {
                                createPasscode(netBoxDevice
                                        , visitorName
                                        , startDate
                                        , endDate
                                        , startTime
                                        , endTime
                                        , passcodeType);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Every failure while sending the key shows the same message, whatever
                            // the exception type.
                            if (view.isActive()) {
                                view.dismissWaiting();
                                view.showError(view.getContext().getString(R.string.business_sl_kTemporarypasswordUpperPoint));
                            }
                        }
                    }));
        } else {
            createPasscode(netBoxDevice
                    , visitorName
                    , startDate
                    , endDate
                    , startTime
                    , endTime
                    , passcodeType);
        }

    }

    /**
     * Expects the password at index 0 and the version at index 1. An empty list returns early. A
     * one-element list fails at get(1), which is caught and only logged, so the view gets no
     * callback.
     */
    public void loadEncryptionInfo() {
        List<String> list = business.getEncryptionInfo(serialNo);
        if (list.isEmpty()) {
            return;
        }
        try {
            String password = list.get(0);
            String version = list.get(1);
            //密钥和版本号都不为空时才回调
            if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(version)) {
                view.onEncryptionInfoLoaded(password, version);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createPasscode(NetBoxDevice netBoxDevice
            , String visitorName, String startDate
            , String endDate, String startTime
            , String endTime, int passcodeType) {
        // The generated passcode arrives as an Integer and is handed to the view as an int.
        disposables.add(business.generateTemporaryPasscode(netBoxDevice
                , visitorName
                , startDate
                , endDate
                , startTime
                , endTime
                , passcodeType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer number) throws Exception {
                        if (view.isActive()) {
                            view.dismissWaiting();
                            view.onPasscodeGenerated(number.intValue());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.dismissWaiting();
                            if (throwable instanceof SmartLockException) {
                                SmartLockException exception = (SmartLockException) throwable;
                                view.showError(exception.getErrorPair().getErrorMessage());
                            } else {
                                view.showError(view.getContext().getString(R.string.business_sl_kBle_error_operate_fail));
                            }
                        }
                    }
                }));
    }

}
