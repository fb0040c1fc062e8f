/*
 * Drives the settings screen of the store's current indoor device. The constructor binds the view
 * and builds the delete task, the detector converter, and smart-indoor and defence-area business
 * objects for that device's serial. loadData fetches scenes, defence areas and, when not yet
 * known, the smart-indoor capability in one zipped request, then rebuilds the detector list of the
 * shared current indoor view model. toggleArming flips the deploy state, and deleteDevice removes
 * the device through an asynchronous task. Rx subscriptions share one CompositeDisposable that
 * dispose clears, and result callbacks check view.isActive before updating the view.
 */
package hik.pm.business.visualintercom.presenter.setting;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.main.smarthome.DetectorModelConverter;
import hik.pm.business.visualintercom.presenter.main.smarthome.DetectorViewModel;
import hik.pm.business.visualintercom.presenter.main.smarthome.IndoorViewModel;
import hik.pm.business.visualintercom.presenter.manager.IndoorViewModelManager;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.cb.visualintercom.business.defenceArea.DefenceAreaBusiness;
import hik.pm.service.cb.visualintercom.business.scene.SceneBusiness;
import hik.pm.service.cb.visualintercom.business.smartIndoor.SmartIndoorBusiness;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.entity.Scene;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.corerequest.base.RequestException;
import hik.pm.service.ezviz.device.task.delete.DeleteDeviceTask;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.List;

public class IndoorDeviceSettingPresenter implements IIndoorDeviceSettingContract.IIndoorDeviceSettingPresenter {
    private IIndoorDeviceSettingContract.IIndoorDeviceSettingView view;
    private IndoorDevice device;
    private DeleteDeviceTask deleteTask;
    /**
     * sceneLoaded and defenceAreaLoaded are set only in loadData's onComplete and never reset.
     * After one successful load they stay true, and a failed load leaves them as they were.
     */
    private boolean sceneLoaded;
    private boolean defenceAreaLoaded;
    private SmartIndoorBusiness smartIndoorBusiness;
    private DefenceAreaBusiness defenceAreaBusiness;
    private DetectorModelConverter detectorConverter;
    /**
     * Created with the presenter and final, so it exists before any request. dispose uses clear,
     * which cancels current subscriptions but leaves the container usable for later requests.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public IndoorDeviceSettingPresenter(IIndoorDeviceSettingContract.IIndoorDeviceSettingView view) {
        this.view = view;
        this.view.setPresenter(this);

        // A current device must exist here, because its serial is read at once for both business
        // objects.
        device = IndoorDeviceStore.getInstance()
                                  .getCurrentDevice();
        deleteTask = new DeleteDeviceTask();
        detectorConverter = new DetectorModelConverter();
        smartIndoorBusiness = new SmartIndoorBusiness(device.getDeviceSerial());
        defenceAreaBusiness = new DefenceAreaBusiness(device.getDeviceSerial());
    }

    /**
     * All setup happens in the constructor, so start has nothing to do. Dispose cancels running requests.
     */
    @Override
    public void start(Object... args) {

    }

    @Override
    public void dispose() {
        disposables.clear();
    }

    @Override
    public String getDeviceName() {
        // Each of these getters returns an empty value instead of failing when device is null.
        if (device == null) {
            return "";
        }

        return device.getDeviceName();
    }

    @Override
    public String getDeviceSerial() {
        if (device == null) {
            return "";
        }

        return device.getDeviceSerial();
    }

    @Override
    public String getDeviceType() {
        if (device == null) {
            return "";
        }

        return device.getEzvizDevice()
                     .getType();
    }

    @Override
    public String getDeviceVersion() {
        if (device == null) {
            return "";
        }

        return device.getDeviceVersion();
    }

    @Override
    public void loadData(final boolean refresh) {
        // Builds its own SceneBusiness and a local SmartIndoorBusiness for the same serial; the
        // local one shadows the field, while defenceAreaBusiness is the shared field.
        SceneBusiness sceneBusiness = new SceneBusiness(getDeviceSerial());
        SmartIndoorBusiness smartIndoorBusiness = new SmartIndoorBusiness(getDeviceSerial());
        Observable zipObservable;
        // When the capability is already known, only scenes and defence areas are fetched;
        // otherwise the capability with zones is fetched as a third source. In both cases zip
        // waits for one item from each source, discards those values and emits
        // device.getAllDefenceArea(). An error from any source fails the whole load.
        if (device.getSmartIndoorCapability() != null) {
            zipObservable = Observable.zip(sceneBusiness.loadScenes(), defenceAreaBusiness.getDefenceAreaList(),
                    new BiFunction<List<Scene>, List<Zone>, List<Zone>>() {
                        @Override
                        public List<Zone> apply(List<Scene> scenes, List<Zone> zones) {
                            return device.getAllDefenceArea();
                        }
                    });
        } else {
            zipObservable = Observable.zip(sceneBusiness.loadScenes(), defenceAreaBusiness.getDefenceAreaList(),
                    smartIndoorBusiness.getCapabilityWithZones(),
                    new Function3<List<Scene>, List<Zone>, Boolean, List<Zone>>() {
                        @Override
                        public List<Zone> apply(List<Scene> scenes, List<Zone> zones, Boolean aBoolean) {
                            return device.getAllDefenceArea();
                        }
                    });
        }

        // doOnSubscribe precedes subscribeOn(mainThread), so the loading indicator is shown on the
        // main thread when the request is subscribed.
        zipObservable.doOnSubscribe(new Consumer<Disposable>() {
                         @Override
                         public void accept(Disposable disposable) throws Exception {
                             view.showLoading();
                         }
                     })
                     .subscribeOn(AndroidSchedulers.mainThread())
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribe(new Observer() {
                         @Override
                         public void onSubscribe(Disposable d) {
                             disposables.add(d);
                         }

                         // The emitted zone list is unused; updateDefenceAreaUi reads the zones
                         // from the device instead.
                         @Override
                         public void onNext(Object o) {
                             // Nothing
                         }

                         // On failure the detectors are still rebuilt from the device's current
                         // zones, but the failure text is shown and the loaded flags stay
                         // unchanged.
                         @Override
                         public void onError(Throwable e) {
                             updateDefenceAreaUi(refresh, false);
                         }

                         @Override
                         public void onComplete() {
                             // The flags are set before the UI update, so any isInfoLoaded or
                             // isDefenceAreaLoaded query made during refreshView or refreshDetail
                             // already returns true.
                             sceneLoaded = true;
                             defenceAreaLoaded = true;
                             updateDefenceAreaUi(refresh, true);
                         }

                     });
    }

    @Override
    public boolean isDeployed() {
        if (device == null) {
            return false;
        }

        return device.isDeploy();
    }

    @Override
    public void toggleArming() {
        // Requests the opposite of the current deploy state; the subscription goes into
        // disposables so dispose cancels it.
        disposables.add(smartIndoorBusiness.setDeployStatus(!isDeployed())
                           .doOnSubscribe(new Consumer<Disposable>() {
                               @Override
                               public void accept(Disposable disposable) throws Exception {
                                   // This runs before the request, so isDeployed still holds the
                                   // old state. For example, a disarmed device gives false, !false
                                   // is true, and the arming text is shown.
                                   int tip = !isDeployed() ? R.string.business_visual_intercom_kArming : R.string.business_visual_intercom_kDisarming;
                                   String msg = view.getContext()
                                                    .getString(tip);
                                   view.showLoading(msg);
                               }
                           })
                           .subscribeOn(AndroidSchedulers.mainThread())
                           .observeOn(AndroidSchedulers.mainThread())
                           .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean o) throws Exception {
                                   if (view.isActive()) {
                                       view.hideLoading();

                                       // Read after the response, so the success text and the
                                       // value passed to setInitialized on the shared indoor model
                                       // follow whatever deploy state the device reports now. If
                                       // that is true, arming succeeded is shown.
                                       int tip = isDeployed() ? R.string.business_visual_intercom_kArmingSucceed : R.string.business_visual_intercom_kDisarmingSucceed;
                                       String msg = view.getContext()
                                                        .getString(tip);
                                       IndoorViewModelManager.getInstance()
                                                             .getCurrentIndoor()
                                                             .setInitialized(isDeployed());
                                       view.showArmSuccess(msg);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   if (view.isActive()) {
                                       // Uses the same negation as the loading text, so with an
                                       // unchanged state a failed arm of a disarmed device shows
                                       // the arming-failed text. A RequestException's description
                                       // replaces that text.
                                       int tip = !isDeployed() ? R.string.business_visual_intercom_kArmingFailed : R.string.business_visual_intercom_kDisarmingFailed;
                                       String errorMsg = view.getContext()
                                                             .getString(tip);
                                       if (throwable instanceof RequestException) {
                                           RequestException e = (RequestException) throwable;
                                           errorMsg = e.getError()
                                                       .getDescription();
                                       } else {
                                           throwable.printStackTrace();
                                       }
                                       view.hideLoading();
                                       view.showArmError(errorMsg);
                                   }
                               }
                           }));
    }

    @Override
    public boolean isInfoLoaded() {
        return sceneLoaded;
    }

    @Override
    public boolean isDefenceAreaLoaded() {
        return defenceAreaLoaded;
    }

    /**
     * Shows the deleting text, then runs the delete task, created once in the constructor and
     * reused on each call, with the device serial on the task scheduler.
     */
    @Override
    public void deleteDevice() {
        String deleteMessage = view.getContext()
                                   .getString(R.string.business_visual_intercom_kDeleting);
        view.showLoading(deleteMessage);

        TaskHandler.getInstance()
                   .executeAsync(deleteTask, device.getDeviceSerial(), new BaseTask.TaskCallback<Void, ErrorPair>() {
                       @Override
                       public void onSuccess(Void aVoid) {
                           // The device is removed from the store first; when the view is gone,
                           // success returns after that.
                           IndoorDeviceStore.getInstance()
                                            .removeDevice(device);
                           if (!view.isActive()) {
                               return;
                           }

                           view.hideLoading();
                           view.onDeleted();
                       }

                       @Override
                       public void onError(ErrorPair error) {
                           // The error's own description is shown, with no local fallback text.
                           if (view.isActive()) {
                               view.hideLoading();
                               view.showError(error.getDescription());
                           }
                       }
                   });
    }

    /**
     * Shared by the success and failure paths of loadData. When the view is inactive it returns at
     * once, leaving the shared indoor view model untouched. Otherwise it converts all the device's
     * zones to detector view models, replaces the model's detectors, shows a toast or an error,
     * and ends with refreshDetail.
     */
    private void updateDefenceAreaUi(boolean refresh, boolean isSucceed) {
        if (!view.isActive()) {
            return;
        }

        ArrayList<Zone> allZones = device.getAllDefenceArea();
        List<DetectorViewModel> detectorList = detectorConverter.toViewModelList(allZones);
        IndoorViewModel indoorViewModel = IndoorViewModelManager.getInstance()
                                                                .getCurrentIndoor();
        indoorViewModel.clearDetectors();
        indoorViewModel.replaceDetectors(detectorList);

        view.hideLoading();
        view.refreshView();
        if (isSucceed) {
            view.showToast(view.getContext()
                               .getString(R.string.business_visual_intercom_kGetDefenceAreaInfoSucceed));
        } else {
            view.showError(view.getContext()
                               .getString(R.string.business_visual_intercom_kGetDefenceAreaInfoFailed));
        }

        view.refreshDetail();
    }
}
