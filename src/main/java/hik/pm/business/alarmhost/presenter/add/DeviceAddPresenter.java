/*
 * Drives the screens that add zones and expansion devices to an alarm host, and reloads the host's
 * areas and expansion devices into shared view models. Most operations convert view models to
 * entities, run a task through the TaskHandler singleton, and report back through the view's
 * loading, error and completion callbacks. Loaded data is written into the AlarmHostViewModel that
 * AlarmHostViewModelManager keeps for a serial number. Old lists are cleared first, so a reload
 * replaces entries rather than appending them. Remote controls also have an RxJava path,
 * verifyRemoteControl followed by loadRemoteControls, whose subscriptions are collected in
 * compositeDisposable.
 */
package hik.pm.business.alarmhost.presenter.add;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseCallBack;
import hik.pm.business.alarmhost.error.ISAPISubStatusHandler;
import hik.pm.business.alarmhost.model.business.expanddevice.ExpandDeviceModel;
import hik.pm.business.alarmhost.model.business.expanddevice.IExpandDeviceModel;
import hik.pm.business.alarmhost.model.entity.AlarmArea;
import hik.pm.business.alarmhost.model.entity.ExpandDevice;
import hik.pm.business.alarmhost.model.entity.RemoteControl;
import hik.pm.business.alarmhost.model.entity.RemoteCtrlCap;
import hik.pm.business.alarmhost.model.entity.WirelessOutputModule;
import hik.pm.business.alarmhost.model.entity.WirelessRepeater;
import hik.pm.business.alarmhost.model.entity.WirelessSiren;
import hik.pm.business.alarmhost.model.task.alarmhost.GetAlarmHostAreaDataTask;
import hik.pm.business.alarmhost.model.task.expanddevice.AddRemoteControlTask;
import hik.pm.business.alarmhost.model.task.expanddevice.AddWirelessOutputModuleTask;
import hik.pm.business.alarmhost.model.task.expanddevice.AddWirelessRepeaterTask;
import hik.pm.business.alarmhost.model.task.expanddevice.AddWirelessSirenTask;
import hik.pm.business.alarmhost.model.task.expanddevice.GetExpandDeviceTask;
import hik.pm.business.alarmhost.model.task.subsystem.AddZoneTask;
import hik.pm.business.alarmhost.presenter.alarmhost.AlarmHostViewModel;
import hik.pm.business.alarmhost.presenter.area.AlarmAreaModelConverter;
import hik.pm.business.alarmhost.presenter.area.AlarmAreaViewModel;
import hik.pm.business.alarmhost.presenter.expanddevice.ExpandDeviceViewModel;
import hik.pm.business.alarmhost.presenter.expanddevice.ExpandDeviceViewModelConverter;
import hik.pm.business.alarmhost.presenter.expanddevice.OutputModelConverter;
import hik.pm.business.alarmhost.presenter.expanddevice.RemoteControlModelConverter;
import hik.pm.business.alarmhost.presenter.expanddevice.RemoteControlViewModel;
import hik.pm.business.alarmhost.presenter.expanddevice.RepeaterModelConverter;
import hik.pm.business.alarmhost.presenter.expanddevice.WirelessOutputModuleViewModel;
import hik.pm.business.alarmhost.presenter.expanddevice.WirelessRepeaterViewModel;
import hik.pm.business.alarmhost.presenter.expanddevice.WirelessSirenModelConverter;
import hik.pm.business.alarmhost.presenter.expanddevice.WirelessSirenViewModel;
import hik.pm.business.alarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.business.alarmhost.presenter.subsystem.SubSystemModelConverter;
import hik.pm.business.alarmhost.presenter.subsystem.SubSystemViewModel;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.isapi.api.ObservableHelper;
import hik.pm.service.isapi.base.BaseObserver;
import hik.pm.service.isapi.error.BaseHttpError;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 添加设备的Presenter
 */
public class DeviceAddPresenter implements IDeviceAddContract.IDeviceAddPresenter {

    /**
     * Package-private so the helper consumers in this package can reach the view through
     * presenter.view.
     */
    IDeviceAddContract.IDeviceAddView view;

    /**
     * Each task is created once in the constructor and reused for every call of its operation.
     */
    private GetAlarmHostAreaDataTask getAlarmHostAreaDataTask;
    private AddZoneTask addZoneTask;
    private AddRemoteControlTask addRemoteControlTask;
    private GetExpandDeviceTask getExpandDeviceTask;
    private AddWirelessOutputModuleTask addWirelessOutputModuleTask;
    private AddWirelessRepeaterTask addWirelessRepeaterTask;
    private final AddWirelessSirenTask addWirelessSirenTask;

    /**
     * Converters between entity and view-model forms, one per kind of device or data.
     */
    private SubSystemModelConverter subSystemModelConverter;
    private AlarmAreaModelConverter alarmAreaModelConverter;
    private RemoteControlModelConverter remoteControlModelConverter;
    private ExpandDeviceViewModelConverter expandDeviceViewModelConverter;
    private OutputModelConverter outputModelConverter;
    private RepeaterModelConverter repeaterModelConverter;
    private final WirelessSirenModelConverter wirelessSirenModelConverter;

    /**
     * Shared ExpandDeviceModel singleton that supplies the Observables for the remote-control
     * verify and reload path.
     */
    private IExpandDeviceModel expandDeviceModel;

    /**
     * Host id used in loadAreas to read the host type; it is looked up separately from the
     * serialNo that each call receives.
     */
    private String hostId;
    private List<BaseCallBack> pendingCallbacks = new ArrayList<>();

    /**
     * Stores the view and host id and builds all tasks and converters eagerly, so the operation
     * methods need no lazy setup.
     */
    public DeviceAddPresenter(IDeviceAddContract.IDeviceAddView view,
                              String hostId) {
        this.view = view;
        this.hostId = hostId;

        addZoneTask = new AddZoneTask();
        addRemoteControlTask = new AddRemoteControlTask();
        getAlarmHostAreaDataTask = new GetAlarmHostAreaDataTask();
        getExpandDeviceTask = new GetExpandDeviceTask();
        addWirelessOutputModuleTask = new AddWirelessOutputModuleTask();
        addWirelessRepeaterTask = new AddWirelessRepeaterTask();
        addWirelessSirenTask = new AddWirelessSirenTask();
        alarmAreaModelConverter = new AlarmAreaModelConverter();
        remoteControlModelConverter = new RemoteControlModelConverter();
        expandDeviceViewModelConverter = new ExpandDeviceViewModelConverter();
        outputModelConverter = new OutputModelConverter();
        repeaterModelConverter = new RepeaterModelConverter();
        wirelessSirenModelConverter = new WirelessSirenModelConverter();
        expandDeviceModel = ExpandDeviceModel.getInstance();
        subSystemModelConverter = new SubSystemModelConverter();
    }

    /**
     * Shows the "adding" dialog, then runs AddZoneTask asynchronously with the serial, type and
     * channel address.
     */
    @Override
    public void addZone(String serialNo, int type, String channelAddr) {
        view.showLoadingDialog(view.getString2(R.string.business_ah_kAdding));
        AddZoneTask.RequestValues requestValues = new AddZoneTask.RequestValues(serialNo, type, channelAddr);
        TaskHandler.getInstance().executeAsync(addZoneTask, requestValues, new BaseTask.TaskCallback<Boolean, ErrorPair>() {
            @Override
            public void onError(ErrorPair errorPair) {
                // On failure the dialog is hidden before the error is shown.
                view.hideLoading();
                view.showError(errorPair.getErrorMessage());
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                // On success only onZoneAdded is called; this method does not hide the dialog.
                view.onZoneAdded();
            }
        });
    }

    /**
     * Fetches the host's areas and attaches each one to a subsystem in the shared view model for
     * serialNo.
     */
    @Override
    public void loadAreas(final String serialNo) {
        TaskHandler.getInstance().executeAsync(getAlarmHostAreaDataTask, serialNo,
                new BaseTask.TaskCallback<List<AlarmArea>, ErrorPair>() {
                    @Override
                    public void onError(ErrorPair errorPair) {
                        view.hideLoading();
                        view.showError(errorPair.getErrorMessage());
                    }

                    @Override
                    public void onSuccess(List<AlarmArea> alarmAreas) {
                        // The subsystem list comes from the view model for serialNo. Its areas are
                        // cleared first, so a reload replaces them instead of adding duplicates.
                        List<SubSystemViewModel> subSystemViewModels = AlarmHostViewModelManager.getInstance().getViewModel(serialNo).getSubSystemList();
                        for (SubSystemViewModel model : subSystemViewModels) {
                            model.clearAlarmAreas();
                        }
                        for (AlarmArea alarmArea : alarmAreas) {
                            // Each AlarmArea is converted to a view model before its subsystem is
                            // chosen.
                            final AlarmAreaViewModel areaViewModel = alarmAreaModelConverter.toViewModel(alarmArea);

                            //防区挂在子系统下
                            int subSystemIndex = areaViewModel.getTamperStatus() - 1;
                            // The subsystem index is the area's tamper status minus one. A status
                            // of 1 selects the first subsystem. With two subsystems, a status of 3
                            // gives index 2, which is out of range, and a status of 0 gives -1;
                            // both areas are skipped.
                            if (subSystemIndex >= subSystemViewModels.size() || subSystemIndex < 0) {
                                continue;
                            }
                            SubSystemViewModel subSystemViewModel = subSystemViewModels.get(subSystemIndex);
                            // For a host whose type is 0, each placed area gets an entry delay of
                            // 1. The type is read from the view model for hostId, not for
                            // serialNo.
                            if (AlarmHostViewModelManager.getInstance().getViewModel(hostId).getHostType() == 0) {
                                areaViewModel.setEntryDelay(1);
                            }
                            subSystemViewModel.addAlarmArea(areaViewModel);
                        }
                        // The dialog is hidden before onAreasLoaded is signalled.
                        view.hideLoading();
                        view.onAreasLoaded();
                    }
                });
    }

    /**
     * Converts every view model to a RemoteControl and sends them all in one AddRemoteControlTask
     * request.
     */
    @Override
    public void addRemoteControls(String serialNo, List<RemoteControlViewModel> viewModels) {
        view.showLoadingDialog(view.getString2(R.string.business_ah_kAdding));
        List<RemoteControl> models = new ArrayList<>();
        for (RemoteControlViewModel viewModel : viewModels) {
            models.add(remoteControlModelConverter.convertToModel(viewModel));
        }
        AddRemoteControlTask.RequestValues requestValues = new AddRemoteControlTask.RequestValues(serialNo, models);
        TaskHandler.getInstance().executeAsync(addRemoteControlTask, requestValues, new BaseTask.TaskCallback<Boolean, ErrorPair>() {
            @Override
            public void onError(ErrorPair errorPair) {
                // This failure path uses hideProgress rather than hideLoading.
                view.hideProgress();
                view.showAddError(errorPair.getErrorMessage());
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                // Success only calls onDeviceAdded and leaves the dialog to the view.
                view.onDeviceAdded();
            }
        });
    }

    /**
     * Reloads all expansion devices for the host and replaces the repeaters, output modules,
     * remote controls and sirens in its shared view model.
     */
    @Override
    public void loadExpandDevice(final String serialNo) {
        TaskHandler.getInstance().executeAsync(getExpandDeviceTask, serialNo, new BaseTask.TaskCallback<ExpandDevice, ErrorPair>() {
            @Override
            public void onError(ErrorPair errorPair) {
                view.showAddError(errorPair.getErrorMessage());
                view.hideLoading();
            }

            @Override
            public void onSuccess(ExpandDevice expandDevice) {
                // The ExpandDevice is converted once, and its lists are read from the resulting
                // view model.
                ExpandDeviceViewModel model = expandDeviceViewModelConverter.convertToViewModel(expandDevice);
                AlarmHostViewModel viewModel = AlarmHostViewModelManager.getInstance().getViewModel(serialNo);
                // Each collection is cleared before it is refilled, so a repeated load does not
                // duplicate entries. Remote controls are cleared from the subsystems and then
                // bound again.
                viewModel.clearRepeaters();
                viewModel.addRepeaters(model.getRepeaters());
                viewModel.clearOutputModules();
                viewModel.addOutputModules(model.getWirelessOutputModules());
                viewModel.clearSubSystemRemoteControls();
                viewModel.bindRemoteControls(model.getRemoteControls());
                viewModel.clearSirens();
                viewModel.addSirens(model.getSirens());
                // Unlike loadAreas, this signals onAreasLoaded before hiding the dialog.
                view.onAreasLoaded();
                view.hideLoading();
            }
        });
    }

    /**
     * Same flow as addRemoteControls for wireless output modules, except that failure hides the
     * dialog with hideLoading.
     */
    @Override
    public void addWirelessOutputModules(String serialNo, List<WirelessOutputModuleViewModel> viewModels) {
        view.showLoadingDialog(view.getString2(R.string.business_ah_kAdding));
        List<WirelessOutputModule> models = new ArrayList<>();
        for (WirelessOutputModuleViewModel viewModel : viewModels) {
            models.add(outputModelConverter.convertToModel(viewModel));
        }
        AddWirelessOutputModuleTask.RequestValues requestValues = new AddWirelessOutputModuleTask.RequestValues(serialNo, models);
        TaskHandler.getInstance().executeAsync(addWirelessOutputModuleTask, requestValues, new BaseTask.TaskCallback<Boolean, ErrorPair>() {
            @Override
            public void onError(ErrorPair errorPair) {
                view.hideLoading();
                view.showAddError(errorPair.getErrorMessage());
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                view.onDeviceAdded();
            }
        });
    }

    /**
     * Adds one remote control, identified by uuid and channel name, through the expansion-device
     * model, and on success reloads the list. DeviceAddPresenter$6 calls this after a scanned
     * control's sequence has matched.
     */
    final void verifyRemoteControl(final String serialNo, final RemoteCtrlCap cap, final String uuid, String channelName) {
        // The response body is handled as a string body and passed through BaseObserver, which
        // maps ISAPI sub-status errors via ISAPISubStatusHandler.
        ObservableHelper.toStringBody(expandDeviceModel.addRemoteControl(serialNo, uuid, channelName, cap))
                .subscribe(new BaseObserver(ISAPISubStatusHandler.getInstance()) {
                    @Override
                    public void onStart(Disposable disposable) {
                        // When the view is no longer active, both the dialog and the tracking of
                        // this disposable are skipped.
                        if (!view.isActive()) return;
                        view.showLoadingDialog(view.getString2(R.string.business_ah_kAdding));
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onSuccess(Map json) {
                        // The dialog stays up on success; loadRemoteControls hides it once the
                        // reload finishes or fails.
                        if (!view.isActive()) return;
                        loadRemoteControls(serialNo);
                    }

                    @Override
                    public void onFailure(BaseHttpError error) {
                        // On failure the dialog is hidden and the message is shown as an add
                        // error.
                        if (!view.isActive()) return;
                        view.hideLoading();
                        view.showAddError(error.getErrorMessage());
                    }
                });
    }

    /**
     * Fetches the host's remote-control list, converts each item to a view model and binds the set
     * into the shared AlarmHostViewModel for serialNo.
     */
    private void loadRemoteControls(final String serialNo) {
        Observable<List<RemoteControl>> setObservable = expandDeviceModel.getRemoteControlList(serialNo, true);
        // The subscription is added to compositeDisposable, and results are delivered on the
        // Android main thread.
        compositeDisposable.add(setObservable.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<RemoteControl>>() {
                    @Override
                    public void accept(List<RemoteControl> remoteControls) throws Exception {
                        // The whole list is converted first, so bindRemoteControls receives the
                        // full set in one call.
                        List<RemoteControlViewModel> dataSet = new ArrayList<>();
                        for (RemoteControl remoteControl :
                                remoteControls) {
                            dataSet.add(remoteControlModelConverter.convertToViewModel(remoteControl));
                        }
                        AlarmHostViewModel viewModel = AlarmHostViewModelManager.getInstance().getViewModel(serialNo);
                        // The shared view model is cleared and rebound before the active-view
                        // check, so the data is refreshed even when the screen is gone.
                        viewModel.clearSubSystemRemoteControls();
                        viewModel.bindRemoteControls(dataSet);

                        // Only UI updates depend on the view still being active.
                        if (!view.isActive()) return;
                        view.hideLoading();
                        view.onAreasLoaded();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!view.isActive()) return;
                        view.hideLoading();
                        // The add itself succeeded; only the reload failed, so its error is shown.
                        view.showError(throwable.getMessage());
                    }
                }));
    }

    /**
     * Same flow as addWirelessOutputModules for wireless repeaters: one request carries every
     * converted repeater.
     */
    @Override
    public void addWirelessRepeaters(String serialNo, List<WirelessRepeaterViewModel> viewModels) {
        view.showLoadingDialog(view.getString2(R.string.business_ah_kAdding));
        List<WirelessRepeater> models = new ArrayList<>();
        for (WirelessRepeaterViewModel viewModel : viewModels) {
            models.add(repeaterModelConverter.convertToModel(viewModel));
        }
        AddWirelessRepeaterTask.RequestValues requestValues = new AddWirelessRepeaterTask.RequestValues(serialNo, models);
        TaskHandler.getInstance().executeAsync(addWirelessRepeaterTask, requestValues, new BaseTask.TaskCallback<Boolean, ErrorPair>() {
            @Override
            public void onError(ErrorPair errorPair) {
                // Failure hides the dialog and then reports the add error.
                view.hideLoading();
                view.showAddError(errorPair.getErrorMessage());
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                view.onDeviceAdded();
            }
        });
    }

    /**
     * Same flow for wireless sirens. Unlike the other add methods, success also hides the loading
     * dialog before calling onDeviceAdded.
     */
    @Override
    public void addWirelessSirens(String serialNo, List<WirelessSirenViewModel> viewModels) {
        view.showLoadingDialog(view.getString2(R.string.business_ah_kAdding));
        List<WirelessSiren> models = new ArrayList<>();
        for (WirelessSirenViewModel viewModel : viewModels) {
            // Each siren view model is converted to a WirelessSiren entity for the request.
            models.add(wirelessSirenModelConverter.convertToModel(viewModel));
        }
        AddWirelessSirenTask.RequestValues requestValues = new AddWirelessSirenTask.RequestValues(serialNo, models);
        TaskHandler.getInstance().executeAsync(addWirelessSirenTask, requestValues, new BaseTask.TaskCallback<Boolean, ErrorPair>() {
            @Override
            public void onError(ErrorPair errorPair) {
                view.hideLoading();
                view.showAddError(errorPair.getErrorMessage());
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                view.hideLoading();
                view.onDeviceAdded();
            }
        });
    }

    /**
     * Collects the Rx subscriptions from verifyRemoteControl, loadRemoteControls and
     * DeviceAddPresenter$8. It is package-private so the helper classes can add to it.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
}
