/*
 * Presenter for the alarm host detail screen. Its callbacks read its view, area converter and
 * callback list directly. loadExpandDevices runs the expand-device task asynchronously for one
 * serial and converts the result. It replaces the repeaters, output modules, subsystem remote
 * controls and sirens in the device's view model, then builds one mixed list for the view. The
 * trigger-relay callback calls it after storing that capability. On failure it shows no data only
 * when nothing was loaded before.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.business.alarmhost.common.BaseCallBack;
import hik.pm.business.alarmhost.model.entity.ExpandDevice;
import hik.pm.business.alarmhost.model.task.expanddevice.GetExpandDeviceTask;
import hik.pm.business.alarmhost.presenter.area.AlarmAreaModelConverter;
import hik.pm.business.alarmhost.presenter.expanddevice.ExpandDeviceViewModel;
import hik.pm.business.alarmhost.presenter.expanddevice.ExpandDeviceViewModelConverter;
import hik.pm.business.alarmhost.presenter.expanddevice.RemoteControlViewModel;
import hik.pm.business.alarmhost.presenter.expanddevice.WirelessOutputModuleViewModel;
import hik.pm.business.alarmhost.presenter.expanddevice.WirelessRepeaterViewModel;
import hik.pm.business.alarmhost.presenter.expanddevice.WirelessSirenViewModel;
import hik.pm.business.alarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.business.alarmhost.view.area.DividerView;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 主机模块presenter
 */
public class AlarmHostPresenter implements IAlarmHostContract.IAlarmHostDetailPresenter {

    /**
     * Checked with isActive() before most UI calls, since asynchronous results can arrive after
     * the screen is no longer active.
     */
    IAlarmHostContract.IAlarmHostDetailView view;

    /**
     * Used by the area-load callback to turn each model area into a view model.
     */
    AlarmAreaModelConverter areaConverter;

    /**
     * Run by loadExpandDevices with the device serial as its argument.
     */
    private GetExpandDeviceTask expandDeviceTask;
    private ExpandDeviceViewModelConverter expandDeviceConverter;


    /**
     * Shared with the callback that clears it on either success or failure.
     */
    List<BaseCallBack> callbacks;

    /**
     * 拉取扩展设备
     */
    final void loadExpandDevices(final String deviceSerial) {
        TaskHandler.getInstance().executeAsync(expandDeviceTask, deviceSerial, new BaseTask.TaskCallback<ExpandDevice, ErrorPair>() {
            @Override
            public void onSuccess(ExpandDevice v) {
                ExpandDeviceViewModel expandDevice = expandDeviceConverter.convertToViewModel(v);
                AlarmHostViewModel viewModel = AlarmHostViewModelManager.getInstance().getViewModel(deviceSerial);
                //扩展设备
                viewModel.clearRepeaters();
                List<WirelessRepeaterViewModel> repeaters = expandDevice.getRepeaters();
                viewModel.addRepeaters(repeaters);
                viewModel.clearOutputModules();
                List<WirelessOutputModuleViewModel> outputModules = expandDevice.getWirelessOutputModules();
                viewModel.addOutputModules(outputModules);
                // Remote controls are bound through the subsystem, which is where the error path
                // looks for them.
                viewModel.clearSubSystemRemoteControls();
                List<RemoteControlViewModel> remoteControls = expandDevice.getRemoteControls();
                viewModel.bindRemoteControls(remoteControls);
                viewModel.clearSirens();
                List<WirelessSirenViewModel> sirens = expandDevice.getSirens();
                viewModel.addSirens(sirens);
                if (view.isActive()) {
                    view.dismissLoading();
                    // Item order is remote controls, then each output module followed by its
                    // triggers, then repeaters, then sirens. A divider follows each nonempty
                    // control or repeater group and every output module. For example, 2 remote
                    // controls and 1 module with 3 triggers give 2 + 1 divider + 1 + 3 + 1 divider
                    // = 8 items before any repeaters.
                    ArrayList<Object> items = new ArrayList<>();
                    //主机 遥控器
                    items.addAll(remoteControls);
                    if (remoteControls.size() > 0) {
                        items.add(new DividerView(view.getContext()));
                    }
                    //主机,输出模块
                    for (WirelessOutputModuleViewModel outputModule : outputModules) {
                        items.add(outputModule);
                        items.addAll(outputModule.getTriggers());
                        items.add(new DividerView(view.getContext()));
                    }
                    //主机，无线扩展器
                    items.addAll(repeaters);
                    if (repeaters.size() > 0) {
                        items.add(new DividerView(view.getContext()));
                    }
                    //主机，无线警号
                    items.addAll(sirens);

                    // Dividers appear only after content, so the list is empty only when every
                    // category is empty.
                    if (items.size() > 0) {
                        view.showItems(items);
                    } else {
                        view.showEmpty();
                    }
                }
            }

            @Override
            public void onError(ErrorPair errorPair) {
                if (view.isActive()) {
                    AlarmHostViewModel viewModel = AlarmHostViewModelManager.getInstance().getViewModel(deviceSerial);
                    List<WirelessRepeaterViewModel> repeaters = viewModel.getRepeaters();
                    List<WirelessOutputModuleViewModel> outPutModules = viewModel.getOutputModules();
                    // With no subsystem selected, its remote controls count as not loaded (null).
                    List<RemoteControlViewModel> remoteControls = viewModel.getSubSystem() == null
                            ? null : viewModel.getSubSystem().getRemoteControls();
                    // No data is shown only when all three lists are null, so an empty but loaded
                    // list keeps the current display. The error message and loading dismissal
                    // happen in every case.
                    if (repeaters == null &&
                            outPutModules == null &&
                            remoteControls == null) {
                        view.showNoData();
                    }
                    view.showErrorMessage(errorPair.getDescription());
                    view.dismissLoading();
                }
            }
        });

    }

    /**
     * Called by the delete callback after the view model and item view are removed. It does
     * nothing here.
     */
    final void onDeleted() {
    }

}
