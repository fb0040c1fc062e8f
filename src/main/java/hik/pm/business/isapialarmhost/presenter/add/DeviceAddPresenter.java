/*
 * Drives the device-adding screen: each public method starts one request against the alarm host,
 * area-parameter or expansion-device model and reports the outcome to the view, mostly only while
 * the view's isActive() returns true. Requests wrapped by ObservableHelper.toStringBody go through
 * a BaseObserver whose onStart, onSuccess and onFailure map to progress, success and error
 * callbacks on the view. The others subscribe with plain Consumers and convert failures through
 * ErrorManager. The two load methods write their results into the AlarmHostViewModel that
 * AlarmHostViewModelManager keeps for the serial, then ask the view to refresh. Request
 * Disposables are collected in one CompositeDisposable, and clearDisposables clears it.
 */
package hik.pm.business.isapialarmhost.presenter.add;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.error.ISAPISubStatusHandler;
import hik.pm.business.isapialarmhost.model.alarmhost.AlarmHostModel;
import hik.pm.business.isapialarmhost.model.area.AreaParameterModel;
import hik.pm.business.isapialarmhost.model.entity.ExpandDevice;
import hik.pm.business.isapialarmhost.model.entity.RemoteControl;
import hik.pm.business.isapialarmhost.model.entity.RemoteCtrlCap;
import hik.pm.business.isapialarmhost.model.entity.Zone;
import hik.pm.business.isapialarmhost.model.expanddevice.ExpandDeviceModel;
import hik.pm.business.isapialarmhost.model.expanddevice.IExpandDeviceModel;
import hik.pm.business.isapialarmhost.presenter.alarmhost.AlarmHostViewModel;
import hik.pm.business.isapialarmhost.presenter.alarmhost.IAlarmHostContract;
import hik.pm.business.isapialarmhost.presenter.area.AlarmAreaModelConverter;
import hik.pm.business.isapialarmhost.presenter.area.AlarmAreaViewModel;
import hik.pm.business.isapialarmhost.presenter.expanddevice.ExpandDeviceViewModel;
import hik.pm.business.isapialarmhost.presenter.expanddevice.ExpandDeviceViewModelConverter;
import hik.pm.business.isapialarmhost.presenter.expanddevice.OutputModelConverter;
import hik.pm.business.isapialarmhost.presenter.expanddevice.RemoteControlModelConverter;
import hik.pm.business.isapialarmhost.presenter.expanddevice.RepeaterModelConverter;
import hik.pm.business.isapialarmhost.presenter.expanddevice.WirelessSirenModelConverter;
import hik.pm.business.isapialarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.business.isapialarmhost.presenter.subsystem.SubSystemViewModel;
import hik.pm.service.isapi.api.ObservableHelper;
import hik.pm.service.isapi.base.BaseObserver;
import hik.pm.service.isapi.error.BaseHttpError;
import hik.pm.service.isapi.error.ErrorManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

public class DeviceAddPresenter implements IDeviceAddContract.IDeviceAddPresenter {
    /**
     * Receives every UI callback; most callbacks first check isActive() so a screen that has gone
     * away is not touched.
     */
    private IDeviceAddContract.IDeviceAddView addView;

    /**
     * Each request's Disposable is passed to this composite's add(), the same composite
     * clearDisposables calls clear() on.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Obtained through getInstance() and used only by loadZones.
     */
    private IAlarmHostContract.IAlarmHostModel alarmHostModel;
    /**
     * Turns each Zone into an AlarmAreaViewModel inside bindZonesToSubSystems.
     */
    private AlarmAreaModelConverter alarmAreaConverter;
    private RemoteControlModelConverter remoteControlConverter;
    /**
     * Obtained through getInstance(); source of the remote-control read, the expansion-device read
     * and the three device add requests.
     */
    private IExpandDeviceModel expandDeviceModel;
    /**
     * Used by loadExpandDevice to split an ExpandDevice into repeater, output module, remote
     * control and siren lists.
     */
    private ExpandDeviceViewModelConverter expandDeviceConverter;

    private RepeaterModelConverter repeaterConverter;
    private final WirelessSirenModelConverter wirelessSirenConverter;
    private OutputModelConverter outputConverter;

    public DeviceAddPresenter(IDeviceAddContract.IDeviceAddView addView) {
        this.addView = addView;
        alarmHostModel = AlarmHostModel.getInstance();
        expandDeviceModel = ExpandDeviceModel.getInstance();
        compositeDisposable = new CompositeDisposable();

        alarmAreaConverter = new AlarmAreaModelConverter();
        remoteControlConverter = new RemoteControlModelConverter();
        expandDeviceConverter = new ExpandDeviceViewModelConverter();
        outputConverter = new OutputModelConverter();
        repeaterConverter = new RepeaterModelConverter();
        wirelessSirenConverter = new WirelessSirenModelConverter();
    }

    @Override
    public void addAreaParameters(String deviceSerialNo, final String verifyCode) {
        ObservableHelper.toStringBody(AreaParameterModel.getInstance().relateDetector(deviceSerialNo, verifyCode)).subscribe(new BaseObserver(ISAPISubStatusHandler.getInstance()) {
            @Override
            public void onStart(Disposable d) {
                if (addView.isActive()) {
                    addView.showProgress(addView.getString10(R.string.business_isah_kAdding));
                    compositeDisposable.add(d);
                }
            }

            @Override
            public void onSuccess(Map t) {
                if (addView.isActive()) {
                    addView.onSuccess();
                }
            }

            @Override
            public void onFailure(BaseHttpError e) {
                if (addView.isActive()) {
                    addView.dismissLoading();
                    addView.showError(e.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void loadZones(final String serial) {
        Observable<List<Zone>> observable = alarmHostModel.getZones(serial);
        // Delivers the zone list on the Android main thread, because bindZonesToSubSystems goes on
        // to call the view.
        compositeDisposable.add(observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Zone>>() {
                    @Override
                    public void accept(List<Zone> list) throws Exception {
                        // Runs whether or not the view is active, so the shared view model is
                        // updated even after the screen closes; only the view calls inside are
                        // guarded.
                        bindZonesToSubSystems(serial, list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (addView.isActive()) {
                            addView.dismissLoading();
                            // Any Throwable, not only HTTP failures, is mapped to a BaseHttpError
                            // so the view always gets a message string.
                            BaseHttpError error = ErrorManager.getInstance().toBaseHttpError(throwable);
                            addView.showError(error.getErrorMessage());
                        }
                    }
                }));
    }

    @Override
    public void checkRemoteControlAndAdd(String deviceSerialNo, RemoteCtrlCap remoteCtrlCap, final String serial, final String verifyCode) {
        Observable<RemoteControl> observable = expandDeviceModel.getRemoteControl(deviceSerialNo);
        // The value returned by subscribe is not stored, so the Disposable is registered here at
        // subscription time; otherwise clearDisposables could not cancel this read.
        observable.doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        compositeDisposable.add(disposable);
                        if (addView.isActive()) {
                            addView.showLoading();
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RemoteControl>() {
                    @Override
                    public void accept(RemoteControl remoteControl) throws Exception {
                        if (addView.isActive()) {
                            addView.hideLoading();
                            // The null check comes first, so getSerialNo is never called on a null
                            // result.
                            if (remoteControl == null || !remoteControl.getSerialNo().equals(serial)) {
                                // 失败
                                addView.showAddError(addView.getString10(R.string.business_isah_kAddFail));
                            } else {
                                // 成功
                                addRemoteControl(deviceSerialNo, remoteCtrlCap, serial, verifyCode);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (addView.isActive()) {
                            addView.hideLoading();
                            BaseHttpError error = ErrorManager.getInstance().toBaseHttpError(throwable);
                            addView.showAddError(error.getErrorMessage());
                        }
                    }
                });
    }

    /**
     * Writes the remote control with its serial, verify code and capability. It is reached only
     * from checkRemoteControlAndAdd, after the reported serial has matched and while the view is
     * active.
     */
    private void addRemoteControl(String deviceSerialNo, RemoteCtrlCap cap, String SerialNo, String verifyNo) {
        ObservableHelper.toStringBody(expandDeviceModel.setRemoteControl(deviceSerialNo, SerialNo, verifyNo, cap)).subscribe(new BaseObserver(ISAPISubStatusHandler.getInstance()) {
            @Override
            public void onStart(Disposable d) {
                if (addView.isActive()) {
                    addView.showProgress(addView.getString10(R.string.business_isah_kAdding));
                    compositeDisposable.add(d);
                }
            }

            @Override
            public void onSuccess(Map t) {
                if (addView.isActive()) {
                    addView.onAddSuccess();
                }
            }

            @Override
            public void onFailure(BaseHttpError e) {
                if (addView.isActive()) {
                    addView.dismissLoading();
                    addView.showAddError(e.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void loadExpandDevice(final String serial) {
        Observable<ExpandDevice> single = expandDeviceModel.getExpandDevice(serial);
        compositeDisposable.add(single.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExpandDevice>() {
                    @Override
                    public void accept(ExpandDevice expandDevice) throws Exception {
                        // The converter splits one ExpandDevice into the four per-type lists
                        // copied below.
                        ExpandDeviceViewModel expandDeviceViewModel =
                                expandDeviceConverter.convert(expandDevice);
                        AlarmHostViewModel viewModel =
                                AlarmHostViewModelManager.getInstance().getViewModel(serial);

                        // Each list is cleared before it is refilled, so a reload replaces entries
                        // instead of appending. Two repeaters loaded twice stay two, not four.
                        viewModel.clearWirelessRepeaters();
                        viewModel.addWirelessRepeaters(expandDeviceViewModel.getRepeaters());

                        viewModel.clearWirelessOutputModules();
                        viewModel.addWirelessOutputModules(expandDeviceViewModel.getOutputModules());

                        viewModel.clearRemoteControls();
                        viewModel.addRemoteControls(expandDeviceViewModel.getRemoteControls());

                        viewModel.clearWirelessSirens();
                        viewModel.addWirelessSirens(expandDeviceViewModel.getSirens());

                        // The view model has already been updated at this point; only the UI
                        // refresh depends on the view being active.
                        if (addView.isActive()) {
                            addView.refreshView();
                            addView.dismissLoading();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (addView.isActive()) {
                            BaseHttpError error = ErrorManager.getInstance().toBaseHttpError(throwable);
                            addView.showAddError(error.getErrorMessage());
                            addView.dismissLoading();
                        }
                    }
                }));
    }

    @Override
    public void addWirelessDevice(String deviceSerialNo, String devicePosition) {
        ObservableHelper.toStringBody(expandDeviceModel.rebootExpandDevice(deviceSerialNo, devicePosition)).subscribe(new BaseObserver(ISAPISubStatusHandler.getInstance()) {
            @Override
            public void onStart(Disposable d) {
                if (addView.isActive()) {
                    addView.showProgress(addView.getString10(R.string.business_isah_kAdding));
                    compositeDisposable.add(d);
                }
            }

            @Override
            public void onSuccess(Map t) {
                if (addView.isActive()) {
                    addView.onAddSuccess();
                }
            }

            @Override
            public void onFailure(BaseHttpError e) {
                if (addView.isActive()) {
                    addView.dismissLoading();
                    addView.showAddError(e.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void addOutputDevice(String deviceSerialNo, String devicePosition) {
        ObservableHelper.toStringBody(expandDeviceModel.resetExpandDevice(deviceSerialNo, devicePosition)).subscribe(new BaseObserver(ISAPISubStatusHandler.getInstance()) {
            @Override
            public void onStart(Disposable d) {
                addView.showProgress(addView.getString10(R.string.business_isah_kAdding));
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(Map t) {
                if (addView.isActive()) {
                    addView.onAddSuccess();
                }
            }

            @Override
            public void onFailure(BaseHttpError e) {
                if (addView.isActive()) {
                    addView.dismissLoading();
                    addView.showAddError(e.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void addRepeaterDevice(String deviceSerialNo, String devicePosition) {
        ObservableHelper.toStringBody(expandDeviceModel.getRemoteControls(deviceSerialNo, devicePosition)).subscribe(new BaseObserver(ISAPISubStatusHandler.getInstance()) {
            @Override
            public void onStart(Disposable d) {
                addView.showProgress(addView.getString10(R.string.business_isah_kAdding));
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(Map t) {
                if (addView.isActive()) {
                    addView.onAddSuccess();
                }
            }

            @Override
            public void onFailure(BaseHttpError e) {
                if (addView.isActive()) {
                    addView.dismissLoading();
                    addView.showAddError(e.getErrorMessage());
                }
            }
        });
    }

    // 将各个防区分配到所属的子系统
    private void bindZonesToSubSystems(String deviceSerialNo, List<Zone> zoneList) {
        AlarmHostViewModelManager viewModelManager = AlarmHostViewModelManager.getInstance();
        AlarmHostViewModel viewModel = viewModelManager.getViewModel(deviceSerialNo);
        List<SubSystemViewModel> subSystemViewModelList = viewModel.getSubSystemListClone();
        for (SubSystemViewModel subSystem : subSystemViewModelList) {
            subSystem.clearAlarmAreas();
            for (Zone zone : zoneList) {
                // Conversion sits inside the inner loop, so it runs once per zone per subsystem.
                // Three subsystems and ten zones give thirty conversions.
                AlarmAreaViewModel alarmArea = alarmAreaConverter.convert(zone);
                if (alarmArea.getSubSystemNo() == subSystem.getSubSystemNo()) {
                    subSystem.addAlarmArea(alarmArea);
                }
            }
        }
        if (addView.isActive()) {
            addView.dismissLoading();
            addView.refreshView();
        }
    }

    /**
     * clear() disposes the tracked requests but leaves the composite usable, so requests started
     * afterwards can still be added.
     */
    @Override
    public void clearDisposables() {
        // Delegates to clear() on the same composite every request is tracked in.
        if (compositeDisposable != null) compositeDisposable.clear();
    }
}
