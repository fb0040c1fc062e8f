/*
 * Turns a SceneActions entity into a SceneActionsViewModel. The zone enable list is taken from the
 * zone config, and each SceneDevice with its button actions is copied into device and button view
 * models. This reverses the view-model-to-entity conversion that NewBuildScenePresenter performs
 * before saving.
 */
package hik.pm.business.visualintercom.presenter.scene;

import androidx.annotation.NonNull;

import hik.pm.frame.mvp.base.MvpBaseModelConverter;
import hik.pm.service.cd.visualintercom.entity.SceneActions;
import hik.pm.service.cd.visualintercom.entity.SceneButtonValue;
import hik.pm.service.cd.visualintercom.entity.SceneDevice;

import java.util.ArrayList;
import java.util.List;

public class SceneActionsModelConverter extends MvpBaseModelConverter<SceneActions, SceneActionsViewModel> {

    public SceneActionsViewModel toViewModel(@NonNull SceneActions sceneActions) {
        SceneActionsViewModel viewModel = new SceneActionsViewModel();
        // A null input gives a view model whose two lists are both null. For non-null input,
        // getZoneCfg() must not be null.
        if(sceneActions == null){
            return viewModel;
        }
        //防区操作信息
        List<Integer> zoneEnables = sceneActions.getZoneCfg().getZoneEnable();
        //设备联动信息
        List<SceneDevicesViewModel> devices = new ArrayList<>();
        List<SceneDevice> dataModels = sceneActions.getSceneDevices();
        // A null or empty device list leaves devices as an empty list, never null.
        if(dataModels != null && dataModels.size() != 0){
            for (SceneDevice sceneDevice : dataModels){
                SceneDevicesViewModel sceneDevituseViewModel = new SceneDevicesViewModel();
                sceneDevituseViewModel.setId(sceneDevice.getId());

                List<SceneButtonValueViewModel> actionViewModels = new ArrayList<>();
                // Each device's getButtonActions() must be non-null. For example, a device with id
                // 3 and two button actions yields one device view model with id 3 and two button
                // view models.
                for (SceneButtonValue action :sceneDevice.getButtonActions()){
                    SceneButtonValueViewModel actionViewModel = new SceneButtonValueViewModel();
                    actionViewModel.setId(action.getId());
                    actionViewModel.setValue(action.getValue());
                    actionViewModel.setAction(action.getAction());
                    actionViewModels.add(actionViewModel);
                }

                sceneDevituseViewModel.setButtonValues(actionViewModels);
                devices.add(sceneDevituseViewModel);
            }
        }
        viewModel.setZoneEnables(zoneEnables);
        viewModel.setDevices(devices);
        return viewModel;
    }
}
