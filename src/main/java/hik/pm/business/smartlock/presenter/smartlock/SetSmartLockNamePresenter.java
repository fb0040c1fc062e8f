/*
 * Presenter that renames a smart lock on its box and passes the new name on to the local device
 * store and, when the API is found, to a visual-intercom API. setSmartLockName runs
 * SettingBusiness.setLockName on an IO thread. On success it first writes the name into the cached
 * SmartLockDevice, then calls updateVisualIntercomLock, and only then updates the view if it is
 * still active. The constructor registers the presenter with its view, and destroy disposes the
 * CompositeDisposable that holds each request.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.api.ISmartLockApi;
import hik.pm.business.smartlock.api.SmartLockEntity;
import hik.pm.business.smartlock.common.SmartLockType;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.corebusiness.smartlock.business.setting.SettingBusiness;
import hik.pm.service.corebusiness.smartlock.error.SmartLockException;
import hik.pm.service.coredata.smartlock.entity.NetBoxDevice;
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SetSmartLockNamePresenter implements ISetSmartLockNameContract.ISetSmartLockNamePresenter {

    private ISetSmartLockNameContract.ISetSmartLockNameView view;
    private CompositeDisposable disposables;


    public SetSmartLockNamePresenter(ISetSmartLockNameContract.ISetSmartLockNameView view) {
        this.view = view;
        // The presenter hands itself to the view during construction, so the view holds its
        // presenter as soon as this object exists.
        this.view.setPresenter(this);
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
    }

    @Override
    public void execute(Object... args) {

    }

    @Override
    public void setSmartLockName(final SmartLockType type, final String boxSerial, final String lockSerial, final String lockName) {
        // A new SettingBusiness is created for each call because it is bound to the box and lock
        // serials given here.
        SettingBusiness business = new SettingBusiness(boxSerial, lockSerial);
        disposables.add(business
                .setLockName(lockName)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Here the view takes a string resource id rather than resolved text. The
                        // call runs on the main thread because the subscribeOn after doOnSubscribe
                        // decides where it runs.
                        view.showLoading(R.string.business_sl_kModifying);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                        // The store is updated before the isActive check, so the cached name
                        // changes even after the screen has closed; if the lock is not in the
                        // store, the cache is left as it is.
                        NetBoxDeviceStore netBoxDeviceStore = NetBoxDeviceStore.getInstance();
                        SmartLockDevice smartLockDevice = netBoxDeviceStore.getSmartLockBySerial(boxSerial, lockSerial);
                        if (smartLockDevice != null) {
                            smartLockDevice.setLockName(lockName);
                        }
                        // Called even when smartLockDevice is null; in that case
                        // updateVisualIntercomLock builds nothing.
                        updateVisualIntercomLock(smartLockDevice,boxSerial);
                        if (view.isActive()) {
                            view.hideLoading();
                            view.showSuccessAndFinish(view.getContext().getString(R.string.business_sl_kModifySucceed));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the store and the intercom are left untouched, and only an
                        // active view hears about it.
                        if (view.isActive()) {
                            view.hideLoading();
                            // A SmartLockException yields its ErrorPair message, and other
                            // throwables show the fixed failure string by resource id.
                            if (throwable instanceof SmartLockException) {
                                SmartLockException exception = (SmartLockException) throwable;
                                ErrorPair errorPair = exception.getError();
                                view.showMessage(errorPair.getErrorMessage());
                            } else {
                                view.showErrorMessageById(R.string.business_sl_kModify_remark_fail);
                            }
                        }
                    }
                }));
    }

    /**
     * Sends a SmartLockEntity built from the cached lock to the ISmartLockApi found through Gaia.
     * It acts only when the box is found in the store and smartLockDevice is non-null. The
     * entity's address is the box serial, so a lock "L7" under box "B1" is sent with serial "L7"
     * and address "B1".
     */
    private void updateVisualIntercomLock(SmartLockDevice smartLockDevice, String boxSerial) {
        NetBoxDeviceStore store = NetBoxDeviceStore.getInstance();
        NetBoxDevice netBoxDevice = store.getNetBoxDeviceWithDeviceSerial(boxSerial);
        if (netBoxDevice != null) {
            netBoxDevice.getDeviceType();
            if (smartLockDevice != null) {
                //构建跟可视通信的实体类
                SmartLockEntity smartLockEntity = new SmartLockEntity();
                // The name is read back from the cached device, which the success callback has
                // just set to the new lock name.
                smartLockEntity.setName(smartLockDevice.getLockName());
                smartLockEntity.setSerialNo(smartLockDevice.getLockSerialNo());
                smartLockEntity.setAddress(boxSerial);

                // getApi may return null. In that case the intercom is simply not updated, and
                // no error reaches the view.
                ISmartLockApi spi = Gaia.getApi(ISmartLockApi.class);
                if (spi != null) {
                    spi.onUpdateVisualIntercomSmartLock(smartLockEntity);
                }
            }
        }
    }

    @Override
    public void destroy() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

}
