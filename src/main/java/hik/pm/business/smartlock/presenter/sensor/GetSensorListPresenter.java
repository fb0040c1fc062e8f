/*
 * Loads and deletes the detectors linked to one smart lock under a net box. Work goes through
 * SmartDetectorBusiness on the io scheduler, and results are delivered to the view on the main
 * thread. Both calls first look the net box and lock up in NetBoxDeviceStore, and callbacks skip
 * their view updates when view.isActive() is false. Errors are turned into text by ErrorManager.
 * Subscriptions are collected in one CompositeDisposable, and the single business object is reused
 * for every call.
 */
package hik.pm.business.smartlock.presenter.sensor;

import android.view.MenuItem;

import hik.pm.business.smartlock.R;
import hik.pm.service.corebusiness.smartlock.business.detector.SmartDetectorBusiness;
import hik.pm.service.coredata.smartlock.entity.SmartDetectorDevice;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.service.isapi.error.ErrorManager;
import hik.pm.tool.utils.CheckUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GetSensorListPresenter implements IGetSensorListContract.IGetSensorListPresenter {
    private IGetSensorListContract.IGetSensorListView view;
    private CompositeDisposable disposables;
    /**
     * Created once and shared by every call, including the list clearing in refreshDetectors and
     * the value returned by getSensorCount.
     */
    private SmartDetectorBusiness business;

    public GetSensorListPresenter(IGetSensorListContract.IGetSensorListView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        business = new SmartDetectorBusiness();
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        // Menu selections are passed straight back to the view, with no presenter logic.
        view.onMenuItemSelected(item);
    }

    @Override
    public void loadSensorList(String deviceSerial,String smartLockSerial) {
        // Both the net box and the lock must be found in the store; each lookup goes through
        // CheckUtil.checkNotNull before any request is made.
        CheckUtil.checkNotNull(NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(deviceSerial));
        CheckUtil.checkNotNull(NetBoxDeviceStore.getInstance().getSmartLockBySerial(deviceSerial,smartLockSerial));
        // The doOnSubscribe step is empty; the mainThread subscribeOn after it affects only where
        // that step runs, while the request itself still runs on io.
        Disposable disposable = business.getRelateDetectors(deviceSerial, smartLockSerial)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SmartDetectorDevice>>() {
                    @Override
                    public void accept(List<SmartDetectorDevice> smartDetectorDevices) throws Exception {
                        if (!view.isActive()) {
                            return;
                        }
                        view.setRefreshing(false);
                        // An empty list still goes to showEmptyView together with the list; a
                        // non-empty one goes to showSensorList.
                        if (smartDetectorDevices.isEmpty()) {
                            view.showEmptyView(smartDetectorDevices);
                        } else {
                            view.showSensorList(smartDetectorDevices);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!view.isActive()) {
                            return;
                        }
                        view.setRefreshing(false);
                        // ErrorManager converts any Throwable into a base HTTP error whose message
                        // is shown, and then showLoadError is called.
                        String message = ErrorManager.getInstance().toBaseHttpError(throwable).getErrorMessage();
                        view.showMessage(message);
                        view.showLoadError();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void deleteSensor(String deviceSerial,String smartLockSerial, SmartDetectorDevice detectorDevice) {
        //设备不存在，退出不去加载
        if (NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(deviceSerial)==null) {
            return;
        }
        // Unlike a missing net box, a missing lock does not cause an early return; its lookup goes
        // through CheckUtil.checkNotNull.
        CheckUtil.checkNotNull(NetBoxDeviceStore.getInstance().getSmartLockBySerial(deviceSerial,smartLockSerial));
        Disposable disposable = business.deleteDetector(deviceSerial, smartLockSerial, detectorDevice)
                                        .subscribeOn(Schedulers.io())
                                        .doOnSubscribe(new Consumer<Disposable>() {
                                            @Override
                                            public void accept(Disposable disposable) throws Exception {
                                                // Runs on the main thread because of the later
                                                // subscribeOn(mainThread), and takes the loading
                                                // text from the view's Context.
                                                view.showLoading(view.getContext().getString(R.string.business_sl_kDeleting));
                                            }
                                        })
                                        .subscribeOn(AndroidSchedulers.mainThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) throws Exception {
                                                // The Boolean result is not read; success hides
                                                // loading and calls refreshAfterDelete.
                                                if (view.isActive()) {
                                                    view.hideLoading();
                                                    view.refreshAfterDelete();
                                                }
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                if (view.isActive()) {
                                                    String message = ErrorManager.getInstance().toBaseHttpError(throwable).getErrorMessage();
                                                    view.hideLoading();
                                                    view.showMessage(message);
                                                }
                                                if (!view.isActive()) {
                                                    return;
                                                }
                                                view.setRefreshing(false);
                                                String message = ErrorManager.getInstance().toBaseHttpError(throwable).getErrorMessage();
                                                view.showMessage(message);
                                                view.showLoadError();
                                            }
                                        });
        disposables.add(disposable);
    }

    @Override
    public void refreshDetectors(String deviceSerial) {
        // Only clears the stored detector list for the serial and does not reload it; a new list
        // comes from a later loadSensorList.
        business.clearSmartSensorList(deviceSerial);
    }

    @Override
    public int getSensorCount(String deviceSerial) {
        // Delegates to getSupportDetectorStatus and returns its int unchanged.
        return business.getSupportDetectorStatus(deviceSerial);
    }

    @Override
    public void start() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public void execute(Object... objects) {

    }
}
