/*
 * Presents the scene list of one indoor device. start looks the device up by serial and prepares a
 * scene business object, a converter and a disposable container; loadSceneList and deleteScene
 * then issue requests whose results are delivered on the main thread. Loaded scenes are converted
 * to view models and pushed into the current indoor view model shared through
 * IndoorViewModelManager, and a deletion removes the scene from that same shared model. Each
 * subscription joins one CompositeDisposable, so dispose cancels every pending request. Failures
 * show the RequestException's own error description when there is one, otherwise a localized
 * fallback text.
 */
package hik.pm.business.visualintercom.presenter.scene;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.main.smarthome.IndoorViewModel;
import hik.pm.business.visualintercom.presenter.manager.IndoorViewModelManager;
import hik.pm.service.cb.visualintercom.business.scene.SceneBusiness;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.entity.Scene;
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

public class SceneManagerPresenter implements ISceneManagerContract.ISceneManagerPresenter {
    private SceneBusiness sceneBusiness;
    private ISceneManagerContract.ISceneManagerView view;
    private IndoorDevice indoorDevice;
    private CompositeDisposable disposables;
    private IndoorViewModel indoorViewModel;
    private SceneModelConverter converter;

    /**
     * Binds presenter and view in both directions, so the view can call back into this presenter
     * as soon as construction ends.
     */
    public SceneManagerPresenter(ISceneManagerContract.ISceneManagerView view) {
        this.view = CheckUtil.checkNotNull(view, "view is null");
        this.view.setPresenter(this);
    }

    @Override
    public void dispose() {
        // The null check is needed because start creates the container only when the device is
        // found. The container is disposed rather than cleared, so anything added to it afterwards
        // is cancelled at once.
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    public void start(Object... args) {
        // args[0] must be the device serial as a String; the shared indoor view model is taken
        // before the device check.
        String indoorDeviceSerial = (String) args[0];
        indoorDevice = IndoorDeviceStore.getInstance().getDeviceBySerial(indoorDeviceSerial);
        indoorViewModel = IndoorViewModelManager.getInstance().getCurrentIndoor();
        // When no device has that serial, start returns before the business object, container and
        // converter exist, so the request methods depend on a start that found the device.
        if (indoorDevice == null) {
            return;
        }

        // 初始化
        sceneBusiness = new SceneBusiness(indoorDeviceSerial);
        disposables = new CompositeDisposable();
        converter = new SceneModelConverter();
    }

    @Override
    public void loadSceneList() {
        // After loadScenes succeeds, the view models are built from the device's own getScenes
        // list, not from the emitted list. The shared model's scenes are then cleared and
        // replaced, and the view is told through onDeleteSuccess.
        Disposable disposable = sceneBusiness.loadScenes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Scene>>() {
                    @Override
                    public void accept(List<Scene> scenes) throws Exception {
                        List<SceneViewModel> sceneViewModels = new ArrayList<>();
                        for (Scene scene : indoorDevice.getScenes()) {
                            sceneViewModels.add(converter.convert(scene));
                        }
                        indoorViewModel.clearScenes();
                        indoorViewModel.replaceScenes(sceneViewModels);
                        view.onDeleteSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Starts from the localized load-failure text and switches to the
                        // exception's error description only for a RequestException; any other
                        // error is also printed.
                        String error = view.getContext().getString(R.string.business_vi_kScenesGetFail);
                        if (throwable instanceof RequestException) {
                            RequestException e = (RequestException) throwable;
                            error = e.getError().getDescription();
                        } else {
                            throwable.printStackTrace();
                        }
                        view.showErrorMessage(error);
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void deleteScene(final int sceneId) {
        // doOnSubscribe sits before subscribeOn(mainThread), so the deleting text is shown on the
        // main thread when the request is subscribed.
        sceneBusiness.deleteScene(sceneId)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (view.isActive()) {
                            view.showLoading(view.getContext().getString(R.string.business_visual_intercom_kDeleting));
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Storing the disposable here lets dispose cancel a deletion that is still
                        // running.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The scene is removed by id from the shared current indoor model even
                        // when the view is gone; only the list refresh and hiding the loading
                        // indicator wait for isActive.
                        IndoorViewModelManager.getInstance()
                                              .getCurrentIndoor()
                                              .removeScene(sceneId);
                        if (view.isActive()) {
                            view.refreshSceneList();
                            view.hideLoading();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.hideLoading();
                            String error = view.getContext()
                                                .getString(R.string.business_visual_intercom_kDeleteFail);
                            if (e instanceof RequestException) {
                                RequestException requestException = (RequestException) e;
                                error = requestException.getError()
                                                        .getDescription();
                            } else {
                                e.printStackTrace();
                            }
                            view.showError(error);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public boolean isSceneListEmpty() {
        // The result is the underlying device object's isSupportSmartProduct flag; no scene list
        // is inspected.
        return indoorDevice.getEzvizDevice().isSupportSmartProduct();
    }

}
