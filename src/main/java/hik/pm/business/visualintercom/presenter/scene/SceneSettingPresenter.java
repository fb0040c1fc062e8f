/*
 * Holds the state of the scene setting screen. start resolves the indoor device by serial and
 * creates a CompositeDisposable and a SceneBusiness for that serial. dispose cancels whatever was
 * added to the container, and toViewModels converts entities through a fresh SceneModelConverter.
 * view and disposables are package-private so this package's helper classes can reach them.
 */
package hik.pm.business.visualintercom.presenter.scene;

import hik.pm.service.cb.visualintercom.business.scene.SceneBusiness;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.entity.Scene;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class SceneSettingPresenter implements ISceneSettingContract.ISceneSettingPresenter {
    ISceneSettingContract.ISceneSettingView view;
    /**
     * Null until start runs; helper observers add their subscriptions here.
     */
    CompositeDisposable disposables;
    private SceneBusiness business;
    private IndoorDevice device;

    // Lets the helper classes of this package reach the private conversion
    static List convertScenes(SceneSettingPresenter presenter, List list) {
        return presenter.toViewModels(list);
    }

    @Override
    public void start(Object... args) {
        // 初始化
        String indoorSerial = (String) args[0];
        // args[0] must be the serial String; unlike SceneManagerPresenter, the container and
        // business object are created even when no device is found.
        device = IndoorDeviceStore.getInstance().getDeviceBySerial(indoorSerial);
        disposables = new CompositeDisposable();
        business = new SceneBusiness(indoorSerial);
    }

    @Override
    public void dispose() {
        // Guards against dispose running before start has created the container.
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * Each call builds a new converter; an empty input gives an empty list.
     */
    private List<SceneViewModel> toViewModels(List<Scene> scenes) {
        List<SceneViewModel> viewModels = new ArrayList<>();
        SceneModelConverter converter = new SceneModelConverter();
        for (Scene scene : scenes) {
            viewModels.add(converter.convert(scene));
        }
        return viewModels;
    }

}
