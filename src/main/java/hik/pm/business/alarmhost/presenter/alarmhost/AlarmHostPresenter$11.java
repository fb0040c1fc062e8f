/*
 * Handles the alarm areas loaded for one device. It rebuilds that device's view model with output
 * modules, wireless and keypad counts, and the areas of each subsystem, then shows the selected
 * subsystem's displayable areas. Output modules from the model are converted, numbered from 1 and
 * given one shared name. Their triggers are pooled into a single list. Each area goes to the
 * subsystem at position tamper status minus one and gets the pooled triggers that its
 * linked-trigger bytes mark with 1. On error, no data is shown only when the selected subsystem
 * has no area list.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import android.text.TextUtils;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.model.entity.AlarmArea;
import hik.pm.business.alarmhost.model.entity.AlarmHostDevice;
import hik.pm.business.alarmhost.model.entity.WirelessOutputModule;
import hik.pm.business.alarmhost.model.manager.AlarmHostManager;
import hik.pm.business.alarmhost.presenter.area.AlarmAreaViewModel;
import hik.pm.business.alarmhost.presenter.expanddevice.OutputModelConverter;
import hik.pm.business.alarmhost.presenter.expanddevice.TriggerViewModel;
import hik.pm.business.alarmhost.presenter.expanddevice.WirelessOutputModuleViewModel;
import hik.pm.business.alarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.business.alarmhost.presenter.subsystem.SubSystemViewModel;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

class AlarmHostPresenter$11 implements BaseTask.TaskCallback<List<AlarmArea>, ErrorPair> {
    AlarmHostPresenter presenter;
    String deviceSerial;

    AlarmHostPresenter$11(AlarmHostPresenter presenter, String deviceSerial) {
        this.presenter = presenter;
        this.deviceSerial = deviceSerial;
    }

    @Override
    public void onSuccess(List<AlarmArea> areas) {
        //更新数据model层
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceSerial);
        AlarmHostViewModel viewModel = AlarmHostViewModelManager.getInstance().getViewModel(deviceSerial);
        List<WirelessOutputModule> outputModules = device.getOutputModules();
        OutputModelConverter converter = new OutputModelConverter();
        List<WirelessOutputModuleViewModel> outputViewModles = new ArrayList<>();
        List<TriggerViewModel> triggers = new ArrayList<>();
        if (!outputModules.isEmpty()) {
            for (int i = 0; i < outputModules.size(); i++) {
                WirelessOutputModuleViewModel outputViewModle = converter.convertToViewModel(outputModules.get(i));
                // Module numbers are 1-based, so the first module in the list gets 1.
                outputViewModle.setModuleNo(i + 1);
                // Every module gets the same localized name, not a name of its own.
                outputViewModle.setName(presenter.view.getContext().getResources().getString(R.string.business_ah_kOutputModule));
                outputViewModles.add(outputViewModle);
                triggers.addAll(outputViewModle.getTriggers());
            }
        }
        // Clearing before adding makes this a replacement, so repeated loads don't duplicate
        // modules.
        viewModel.clearOutputModules();
        viewModel.addOutputModules(outputViewModles);
        viewModel.setWirelessCount(device.getWirelessCount());
        viewModel.setKeypadCount(device.getKeypadCount());
        ArrayList<SubSystemViewModel> subSystemViewModels = viewModel.getSubSystems();
        // Every subsystem's areas are cleared first so areas from an earlier load don't remain
        // beside the new ones.
        for (SubSystemViewModel ssvm : subSystemViewModels) {
            ssvm.clearAlarmAreas();
            LogUtil.e("AlarmHostPresenter", "删除了防区数据");
        }
        if (subSystemViewModels.size() == 0) {
            LogUtil.e("AlarmHostPresenter", "没有子系统");
        }
        for (AlarmArea area :
                areas) {
            AlarmAreaViewModel avm = presenter.areaConverter.toViewModel(area);
            // The tamper status is used as a 1-based subsystem position: a value of 2 gives index
            // 1, the second subsystem. A value of 0 or less, or one past the subsystem count,
            // leaves the area unassigned, but its triggers are still processed.
            int index = avm.getTamperStatus() - 1;
            if (index < subSystemViewModels.size() && index >= 0) {
                SubSystemViewModel ssVm = subSystemViewModels.get(index);
                ssVm.addAlarmArea(avm);
            }
            //联动触发器
            byte[] triggerStatus = avm.getLinkedTriggers();
            // The outer loop repeats the same scan once per byte, and each pass starts a fresh
            // list, so the area keeps the last pass's list. A trigger with index k counts as
            // linked when byte k-1 is 1. setTriggers runs only when some trigger matches.
            for (int i = 0; i < triggerStatus.length; i++) {
                List<TriggerViewModel> triggerList = new ArrayList<>();
                for (TriggerViewModel trigger : triggers) {
                    if (triggerStatus[((TriggerViewModel) trigger).getIndex() - 1] == 1) {
                        triggerList.add(trigger);
                        avm.setTriggers(triggerList);
                    }
                }
            }
        }
        if (presenter.view.isActive()) {
            presenter.view.dismissLoading();
            SubSystemViewModel viewModel1 = null;
            for (SubSystemViewModel svmodel :
                    subSystemViewModels) {
                // If several subsystems share the selected ID, the last match in list order wins.
                if (svmodel.getSubSystemId() == viewModel.getSelectedSubSystemId()) {
                    viewModel1 = svmodel;
                }
            }
            if (viewModel1 != null) {
                List<AlarmAreaViewModel> alarmAreaViewModels = new ArrayList<>();
                List<AlarmAreaViewModel> areaViewModels = viewModel1.getAlarmAreas();

                if (areaViewModels != null) {
                    for (int i = 0; i < areaViewModels.size(); i++) {
                        AlarmAreaViewModel temp = areaViewModels.get(i);
                        // Areas with linkage type 0 are always listed. Type 1 areas are listed
                        // only when the remark is exactly 9 characters and not all zeros, so
                        // "000000001" passes and "000000000" is dropped. Any other type is
                        // skipped.
                        if (temp.getLinkageType() == 0) {
                            alarmAreaViewModels.add(temp);
                        } else if (temp.getLinkageType() == 1) {
                            if (!TextUtils.isEmpty(temp.getRemark())&&temp.getRemark().length() == 9&&!temp.getRemark().equals("000000000")) {
                                alarmAreaViewModels.add(temp);
                            }
                        }
                    }
                    // A list that filters down to nothing shows the empty state. A missing list,
                    // or no selected subsystem, shows no data instead.
                    if (alarmAreaViewModels.size() > 0) {
                        presenter.view.showAreas(alarmAreaViewModels);
                    }else{
                        presenter.view.showEmpty();
                    }
                } else {
                    presenter.view.showNoData();
                }

            } else {
                presenter.view.showNoData();
            }

        }
    }

    @Override
    public void onError(ErrorPair errorPair) {
        if ((presenter.view.isActive())) {
            AlarmHostViewModel viewModel = AlarmHostViewModelManager.getInstance().getViewModel(deviceSerial);
            // Areas already present from an earlier load stay on screen. Only a null area list
            // falls back to no data.
            if (viewModel.getSelectedSubSystem().getAlarmAreas() == null) {
                presenter.view.showNoData();
            }
            presenter.view.dismissLoading();
            presenter.view.showErrorToast(errorPair.getDescription());
        }
    }
}
