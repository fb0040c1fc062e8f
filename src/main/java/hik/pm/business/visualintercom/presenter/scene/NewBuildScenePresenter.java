/*
 * Backs the create and edit scene screen for one indoor device. start must run first: it finds the
 * device by the serial passed in, takes the current indoor view model, and creates the
 * SceneBusiness and CompositeDisposable the other methods use. addScene and updateScene convert
 * the screen's device and button view models into SceneDevice entities, send them through
 * SceneBusiness on the main thread, then update the cached indoor view model and notify the view.
 * Read-only helpers answer scene actions, a support flag and the scene-name limit from the same
 * device and cached view model.
 */
package hik.pm.business.visualintercom.presenter.scene;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.main.smarthome.IndoorViewModel;
import hik.pm.business.visualintercom.presenter.manager.IndoorViewModelManager;
import hik.pm.service.cb.visualintercom.business.scene.SceneBusiness;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.entity.Scene;
import hik.pm.service.cd.visualintercom.entity.SceneActions;
import hik.pm.service.cd.visualintercom.entity.SceneButtonValue;
import hik.pm.service.cd.visualintercom.entity.SceneCap;
import hik.pm.service.cd.visualintercom.entity.SceneDevice;
import hik.pm.service.cd.visualintercom.entity.SmartIndoorCapability;
import hik.pm.service.cd.visualintercom.entity.ZoneCfg;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;
import hik.pm.service.corerequest.base.RequestException;
import hik.pm.tool.utils.CheckUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class NewBuildScenePresenter implements INewBuildSceneContract.INewBuildScenePresenter {
    /**
     * Package-private so NewBuildScenePresenter$5 and $6, in the same package, can reach the view
     * through their presenter field.
     */
    INewBuildSceneContract.INewBuildSceneView view;
    private SceneBusiness sceneBusiness;
    private CompositeDisposable disposables;
    /**
     * Cached indoor view model. addScene appends new scenes to it, updateScene edits matching
     * scenes in place, and loadSceneActions reads from it.
     */
    private IndoorViewModel viewModel;
    private IndoorDevice device;

    public NewBuildScenePresenter(INewBuildSceneContract.INewBuildSceneView view) {
        this.view = CheckUtil.checkNotNull(view, "view is null");
        this.view.setPresenter(this);
    }

    @Override
    public void start(Object... objs) {
        // objs[0] must be the device serial as a String. No arguments throws
        // ArrayIndexOutOfBoundsException, and any other type throws ClassCastException.
        String code = (String) objs[0];
        device = IndoorDeviceStore.getInstance().getDeviceBySerial(code);
        viewModel = IndoorViewModelManager.getInstance().getCurrentIndoor();
        // The business object is bound to this serial, so every add and edit targets the device
        // found above.
        sceneBusiness = new SceneBusiness(code);
        // Collects the add and update subscriptions so dispose can cancel requests still in
        // flight.
        disposables = new CompositeDisposable();
    }

    @Override
    public void dispose() {
        // The null check lets dispose run before start. After disposal, RxJava's
        // CompositeDisposable disposes anything added later at once.
        if (disposables != null)
            disposables.dispose();
    }

    @Override
    public void addScene(int iconId, String sceneName, String prompt, List<Integer> zoneEnables, List<SceneDevicesViewModel> sceneDevices) {
        //Presenter(ViewModel) to Business(Data)
        List<SceneDevice> sceneDevice = new ArrayList<>();
        // Each device view model becomes a SceneDevice with the same id, plus one SceneButtonValue
        // per button value copying id, action and value. For example, device 5 with two button
        // values yields one SceneDevice with id 5 and two button values in the same order.
        // getButtonValues must not be null.
        for(SceneDevicesViewModel devicesViewModel: sceneDevices){
            SceneDevice action = new SceneDevice();
            action.setId(devicesViewModel.getId());
            List<SceneButtonValue> actions = new ArrayList<>();
            // This loop variable shadows the viewModel field inside the loop.
            for(SceneButtonValueViewModel viewModel: devicesViewModel.getButtonValues()){
                SceneButtonValue actionModel = new SceneButtonValue();
                actionModel.setId(viewModel.getId());
                actionModel.setAction(viewModel.getAction());
                actionModel.setValue(viewModel.getValue());
                actions.add(actionModel);
            }
            action.setButtonActions(actions);
            sceneDevice.add(action);
        }
        //业务层处理
        sceneBusiness.addScene(0, iconId, sceneName, prompt, sceneDevice)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        onSubscribeLoading(disposable);
                    }

                    private void onSubscribeLoading(Disposable disposable) throws Exception {
                        // The loading indicator, with an empty message, appears only if the view
                        // is still active at subscription time.
                        if (view.isActive())
                            view.showLoading("");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Scene>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registering here is what lets dispose cancel the add request.
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(Scene scene) {
                        handleScene(scene);
                    }

                    private void handleScene(Scene scene) {
                        // The new scene's view model is built from the Scene the business layer
                        // returned, not from the arguments.
                        SceneViewModel viewModel = new SceneModelConverter().convert(scene);
                        // Only the zone enables from this call go into the actions model; the
                        // button actions sent above are not copied into it.
                        SceneActions sceneActions = new SceneActions();
                        ZoneCfg zoneCfg = new ZoneCfg();
                        zoneCfg.setZoneEnable(zoneEnables);
                        sceneActions.setZoneCfg(zoneCfg);
                        viewModel.setActions(new SceneActionsModelConverter().toViewModel(sceneActions));
                        // NewBuildScenePresenter.this is needed because the local viewModel
                        // shadows the field. The cache is updated before the isActive check, so it
                        // stays current even if the screen has closed.
                        NewBuildScenePresenter.this.viewModel.addScene(viewModel);
                        if (view.isActive()) {
                            //成功展示UI
                            view.hideLoading();
                            view.onAddSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view.isActive()) {
                            view.hideLoading();
                            // Falls back to the add-failed string. A RequestException's own error
                            // message replaces it; any other throwable is printed and the default
                            // is shown.
                            String msg = view.getContext().getString(R.string.business_visual_intercom_kAddFail);
                            if (throwable instanceof RequestException) {
                                RequestException requestException = (RequestException) throwable;
                                msg = requestException.getError().getErrorMessage();
                            } else
                                throwable.printStackTrace();
                            view.showError(msg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void updateScene(int sceneId, int iconId, String sceneName, String prompt, List<Integer> zoneEnables, List<SceneDevicesViewModel> sceneDeviceViewModels) {
        // Presenter(ViewModel) to Business(Data)
        List<SceneDevice> actions = new ArrayList<>();
        // The same view-model-to-entity conversion as addScene, with the same need for non-null
        // button value lists.
        for(SceneDevicesViewModel devicesViewModel: sceneDeviceViewModels){
            SceneDevice action = new SceneDevice();
            action.setId(devicesViewModel.getId());
            List<SceneButtonValue> buttons = new ArrayList<>();
            for(SceneButtonValueViewModel viewModel: devicesViewModel.getButtonValues()){
                SceneButtonValue actionModel = new SceneButtonValue();
                actionModel.setId(viewModel.getId());
                actionModel.setAction(viewModel.getAction());
                actionModel.setValue(viewModel.getValue());
                buttons.add(actionModel);
            }
            action.setButtonActions(buttons);
            actions.add(action);
        }
        //业务层处理
        sceneBusiness.editScene(sceneId, iconId, sceneName, prompt, zoneEnables, actions)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        onSubscribeLoading(disposable);
                    }
                    private void onSubscribeLoading(Disposable disposable) throws Exception {
                        if (view.isActive()){
                            view.showLoading("");
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registering here is what lets dispose cancel the edit request.
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(Boolean onNext) {
                        handleResult(onNext);
                    }

                    private void handleResult(Boolean isSuccess) {
                        // getSceneById may find no cached scene. In that case nothing is cached
                        // and only the view is notified.
                        SceneViewModel viewModel = NewBuildScenePresenter.this.viewModel.getSceneById(sceneId);
                        if (viewModel != null) {
                            viewModel.setSceneName(sceneName);
                            viewModel.setIconIndex(iconId);
                            viewModel.setExtraInfo(prompt);
                            // The screen's own list objects are stored directly, so later edits to
                            // those lists on the screen show up in the cache.
                            viewModel.setDevices(sceneDeviceViewModels);

                            SceneActions sceneActions = new SceneActions();
                            ZoneCfg zoneCfg = new ZoneCfg();
                            zoneCfg.setZoneEnable(zoneEnables);
                            sceneActions.setZoneCfg(zoneCfg);
                            // The scene's actions are replaced by a model built only from the new
                            // zone enables.
                            viewModel.setActions(new SceneActionsModelConverter().toViewModel(sceneActions));
                        }
                        if (view.isActive()) {
                            // Here success is reported before loading is hidden, the reverse of
                            // the order used in addScene.
                            view.onUpdateSuccess();
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view.isActive()){
                            view.hideLoading();
                            // Falls back to the save-failed string, replaced by a
                            // RequestException's error message when there is one.
                            String msg = view.getContext().getString(R.string.business_visual_intercom_kSaveFailed);
                            if (throwable instanceof RequestException) {
                                RequestException requestException = (RequestException) throwable;
                                msg = requestException.getError().getErrorMessage();
                            } else
                                throwable.printStackTrace();
                            view.showError(msg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadSceneActions(int sceneId) {
        // The scene must already be in the cached view model, since its actions are read without a
        // null check.
        if (view.isActive())
            view.showSceneActions(viewModel.getSceneById(sceneId).getActions());
    }

    @Override
    public boolean isSupportSmartProduct2() {
        // Reads the support flag from the device's nested device entity. device is only set by
        // start.
        return device.getEzvizDevice().isSupportSmartProduct();
    }

    @Override
    public int getSceneNameMaxLength() {
        // Uses the device's scene name maximum when both the capability and its scene cap exist.
        // If either is null, 20 is returned; for example, a device with no SmartIndoorCapability
        // gets 20.
        SmartIndoorCapability capability = device.getSmartIndoorCapability();
        if (capability != null){
            SceneCap sceneCap = capability.getSceneCap();
            if (sceneCap != null)
                return sceneCap.getNameMax();
        }
        return 20;
    }
}
