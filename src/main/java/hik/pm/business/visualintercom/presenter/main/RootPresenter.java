/*
 * Drives the visual intercom root page. loadDevice binds the presenter to the indoor device stored
 * under a serial and creates the business objects used for requests. After that, the getters read
 * that device, and the action methods issue Rx requests whose results are delivered to the view on
 * the main thread. start registers a listener that keeps smart lock names and deletions in step
 * with the device. dispose removes that listener, clears the device's child lists and cancels
 * tracked subscriptions. Each result and error handler checks view.isActive() before touching the
 * view.
 */
package hik.pm.business.visualintercom.presenter.main;

import hik.pm.business.smartlock.api.ISmartLockApi;
import hik.pm.business.smartlock.api.OnActionListener;
import hik.pm.business.smartlock.api.OnUpdateSmartLockListener;
import hik.pm.business.smartlock.api.SmartLockEntity;
import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.main.smarthome.IndoorViewModel;
import hik.pm.business.visualintercom.presenter.manager.IndoorViewModelManager;
import hik.pm.business.visualintercom.presenter.scene.SceneModelConverter;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.cb.visualintercom.business.scene.SceneBusiness;
import hik.pm.service.cb.visualintercom.business.smartIndoor.SmartIndoorBusiness;
import hik.pm.service.cb.visualintercom.error.GetSmartLockException;
import hik.pm.service.cd.visualintercom.entity.ChangeSceneResult;
import hik.pm.service.cd.visualintercom.entity.DoorbellDevice;
import hik.pm.service.cd.visualintercom.entity.IPC;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.entity.OutDoorDevice;
import hik.pm.service.cd.visualintercom.entity.Scene;
import hik.pm.service.cd.visualintercom.entity.SmartIndoorCapability;
import hik.pm.service.cd.visualintercom.entity.SmartLock;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;
import hik.pm.service.corerequest.base.RequestException;
import hik.pm.service.hcnetsdk.extensions.HCNetSdkError;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 可视对讲一级页的presenter
 */
public class RootPresenter implements IRootContract.IRootPresenter {
    /**
     * Taken from IndoorDeviceStore in loadDevice and null until then; the null-checking getters
     * report that case as null or false.
     */
    private IndoorDevice indoorDevice;
    /**
     * Obtained from IndoorViewModelManager; refreshData replaces its scenes after each successful
     * load.
     */
    private IndoorViewModel indoorViewModel;
    private IRootContract.IRootView view;
    private SmartIndoorBusiness smartIndoorBusiness;
    private SceneBusiness sceneBusiness;
    /**
     * Created in start rather than in the constructor, so start must run before a refresh succeeds
     * and converts scenes.
     */
    private SceneModelConverter converter;
    /**
     * Holds the refreshData and switchScene subscriptions so that dispose can cancel them
     * together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Registered with the smart lock API in start and removed in dispose; it edits indoorDevice in
     * place, matching locks by lock serial.
     */
    private OnUpdateSmartLockListener smartLockUpdateListener =
            new OnUpdateSmartLockListener() {
                @Override
                public void onSmartLockUpdated(SmartLockEntity smartLockEntity) {
                    String lockSerial = smartLockEntity.getSerialNo();
                    SmartLock smartLock = indoorDevice.getSmartLockWithLockSerial(lockSerial);
                    // A lock serial the device does not know is ignored rather than added.
                    if (smartLock != null){
                        smartLock.setLockName(smartLockEntity.getName());
                    }
                }

                @Override
                public void onSmartLockDeleted(SmartLockEntity smartLockEntity) {
                    String lockSerial = smartLockEntity.getSerialNo();
                    SmartLock smartLock = indoorDevice.getSmartLockWithLockSerial(lockSerial);
                    if (smartLock != null){
                        indoorDevice.deleteSmartLock(smartLock);
                    }
                }
            };
    /**
     * Rebuilds the device's lock list from a complete list. A null list leaves the current locks
     * untouched, while an empty list clears them all.
     */
    private OnActionListener smartLockActionListener = new OnActionListener() {
        @Override
        public void onSmartLockListChanged(List<SmartLockEntity> list) {
            if (list == null){
                return;
            }
            indoorDevice.clearAllSmartLock();
            if (!list.isEmpty()){
                for (SmartLockEntity smartLockEntity : list){
                    SmartLock smartLock = new SmartLock();
                    // Each rebuilt entry carries this indoor device's serial together with the
                    // lock's own serial and name, so two entries give two locks under the same
                    // device serial.
                    smartLock.setIndoorDeviceSerial(indoorDevice.getDeviceSerial());
                    smartLock.setLockSerial(smartLockEntity.getSerialNo());
                    smartLock.setLockName(smartLockEntity.getName());
                    indoorDevice.addSmartLock(smartLock);
                }
            }
        }

    };

    /**
     * Registers itself with the view immediately, so the view holds the presenter before start or
     * loadDevice runs.
     */
    public RootPresenter(IRootContract.IRootView view){
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start(Object... objects) {
        Gaia.getInstance();
        Gaia.getApi(ISmartLockApi.class).setOnUpdateVisualIntercomListener(smartLockUpdateListener);
        converter = new SceneModelConverter();
    }

    @Override
    public void dispose() {
        Gaia.getInstance();
        Gaia.getApi(ISmartLockApi.class).removeOnUpdateVisualIntercomListener(smartLockUpdateListener);
        // The device is null when loadDevice never ran, and clearing is skipped in that case.
        if (indoorDevice != null){
            indoorDevice.clearAllOutDoorDevice();
            indoorDevice.clearAllDoorbellDevice();
            indoorDevice.clearAllDefenceArea();
            indoorDevice.clearAllSmartLock();
        }
        // Once disposed, a CompositeDisposable disposes any Disposable added later at once, so a
        // refresh or scene switch started after this is cancelled immediately.
        if (!disposables.isDisposed()){
            disposables.dispose();
        }
    }

    @Override
    public void loadDevice(String serial) {
        //加载设备数据
        IndoorDeviceStore.getInstance().setCurrentDevice(serial);
        // Reads back the device just selected by serial, so the order of these two store calls
        // matters.
        indoorDevice = IndoorDeviceStore.getInstance().getCurrentDevice();
        // The view model comes from its own manager and is not chosen by the serial here.
        indoorViewModel = IndoorViewModelManager.getInstance().getCurrentIndoor();
        // Both business objects are bound to this serial, and refreshData, callElevator, openDoor
        // and switchScene use them, so loadDevice must run before any of those.
        smartIndoorBusiness = new SmartIndoorBusiness(serial);
        sceneBusiness = new SceneBusiness(serial);
    }

    @Override
    public String getDeviceName() {
        return indoorDevice==null? null:indoorDevice.getDeviceName();
    }

    @Override
    public Scene getSceneMode() {
        // Requires loadDevice to have run; unlike the neighbouring getters there is no null
        // fallback.
        return indoorDevice.getSceneMode();
    }

    @Override
    public boolean isDeploy() {
        return indoorDevice==null? false:indoorDevice.isDeploy();
    }

    @Override
    public boolean isSupportQRCodeUnlock() {
        // Returns false when no device is loaded or its capability object is absent; only a loaded
        // device whose capability reports QR unlock support returns true.
        if(indoorDevice == null){
            return false;
        }
        SmartIndoorCapability capability = indoorDevice.getSmartIndoorCapability();
        if(capability == null){
            return false;
        }
        return capability.isSupportUnlockByQRCode();
    }

    @Override
    public ArrayList<DoorbellDevice> getAllDoorbellDevices() {
        // All four list getters return null, not an empty list, when no device is loaded, so
        // callers must handle null.
        return indoorDevice==null? null:indoorDevice.getAllDoorbellDeviceWithClone();
    }

    @Override
    public ArrayList<IPC> getAllIPCs() {
        return indoorDevice==null? null:indoorDevice.getAllIPCWithClone();
    }

    @Override
    public ArrayList<OutDoorDevice> getAllOutDoorDevices() {
        return indoorDevice==null? null:indoorDevice.getAllOutDoorDeviceWithClone();
    }

    @Override
    public ArrayList<SmartLock> getAllSmartLocks() {
        return indoorDevice==null? null:indoorDevice.getAllSmartLockWithClone();
    }

    @Override
    public void refreshData(final boolean showLoading) {
        // On success the emitted Boolean is not inspected; the scenes are read back from
        // indoorDevice, converted and written into the view model.
        Disposable disposable = smartIndoorBusiness.loadAllDeviceInfo()
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // doOnSubscribe runs before the request starts, and subscribing on the
                        // main thread keeps this view call on the UI thread.
                        if(showLoading){
                            view.showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (view.isActive()) {
                            if(showLoading){
                                view.hideLoading2();
                            }
                            // Scenes are rebuilt from scratch on each refresh: three scenes on the
                            // device give three converted entries.
                            List sceneList = new ArrayList<>();
                            for(Scene scene : indoorDevice.getScenes()){
                                sceneList.add(converter.convert(scene));
                            }
                            // Clearing before replacing leaves the view model holding exactly the
                            // freshly converted list.
                            indoorViewModel.clearScenes();
                            indoorViewModel.replaceScenes(sceneList);
                            view.showResult(true,"");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (view.isActive()) {
                            if(showLoading){
                                view.hideLoading2();
                            }
                            // Fallback text for errors that are neither a RequestException nor a
                            // GetSmartLockException.
                            String failString = view.getContext().getString(R.string.business_visual_intercom_kGetIndoorDeviceInfoFailed);
                            boolean isRequestException = throwable instanceof RequestException;
                            if(!isRequestException && !(throwable instanceof GetSmartLockException)){
                                throwable.printStackTrace();
                            }
                            // A smart lock fetch failure is still reported to the view as success
                            // with an empty message; only other errors give success false.
                            if(throwable instanceof GetSmartLockException){
                                view.showResult(true,"");
                            }else{
                                // A RequestException supplies its own ErrorPair description; any
                                // other throwable gets failString.
                                String errorString = isRequestException ? ((RequestException) throwable).getError().getDescription() : failString;
                                view.showResult(false, errorString);
                            }
                        }
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void callElevator() {
        // The loading text appears before the request starts and is hidden in both the success and
        // the error handler.
        view.showLoading(view.getContext().getString(R.string.business_visual_intercom_kCallingElevator));
        smartIndoorBusiness.checkConnection()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                               }

                               @Override
                               public void onNext(Boolean aBoolean) {
                                   onSuccess(aBoolean);
                               }

                               // Shows the success toast for whatever Boolean arrives; a failure
                               // reaches the user only through onError.
                               public void onSuccess(Boolean isConnected) {
                                   if (view.isActive()) {
                                       view.hideLoading();
                                       view.showToast(view.getContext().getString(R.string.business_visual_intercom_kCallElevatorSucceed));
                                   }
                               }

                               @Override
                               public void onError(Throwable throwable) {
                                   if (view.isActive()) {
                                       view.hideLoading();
                                       // A RequestException shows its ErrorPair description; any
                                       // other throwable shows its toString text.
                                       if (throwable instanceof RequestException) {
                                           ErrorPair errorPair = ((RequestException) throwable).getError();
                                           view.showError(errorPair.getDescription());
                                       } else {
                                           view.showError(throwable.toString());
                                       }
                                   }
                               }

                               @Override
                               public void onComplete() {
                               }
                           }
                );
    }

    @Override
    public void openDoor(int doorNo,String password) {
        // Sends the door number and password; on success the view is only notified through
        // onDoorOpened.
        smartIndoorBusiness.updateDeviceSetting(doorNo,password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                               }

                               @Override
                               public void onNext(Boolean aBoolean) {
                                   onSuccess(aBoolean);
                               }

                               public void onSuccess(Boolean response) {
                                   if(view.isActive()) {
                                       view.onDoorOpened();
                                   }
                               }

                               @Override
                               public void onError(Throwable throwable) {
                                   if (view.isActive()) {
                                       // Starts with the generic open-door failure text, which
                                       // stays in place for throwables that are not a
                                       // RequestException.
                                       String errorMsg = view.getContext().getString(R.string.business_vi_kOpenDoorFail);
                                       if (throwable instanceof RequestException) {
                                           ErrorPair errorPair = ((RequestException)throwable).getError();
                                           // Only an HCNetSdk error with code 0x7A3 maps to the
                                           // incorrect-password text; a RequestException of any
                                           // other type or code shows its own description.
                                           if (!errorPair.getErrorType().equals(HCNetSdkError.getInstance().getErrorType())||errorPair.getErrorCode() != 0x7A3) {
                                               errorMsg = errorPair.getDescription();
                                           } else {
                                               //开门密码错误
                                               errorMsg = view.getContext().getString(R.string.business_visual_intercom_kOpenDoorIncorrectPassword);
                                           }
                                       }
                                       // Uses showError2 and hides no loading, since openDoor
                                       // never shows one.
                                       view.showError2(errorMsg);
                                   }
                               }

                               @Override
                               public void onComplete() {
                               }
                           }
                );
    }

    @Override
    public void switchScene(Scene mode) {
        // Only mode.getId() is sent, so mode must not be null.
        Disposable disposable = sceneBusiness.changeScene(mode.getId())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Shown on subscription on the main thread and hidden by both the success
                        // and the error handler.
                        view.showLoading(view.getContext().getString(R.string.business_visual_intercom_kSwitchingSceneMode));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChangeSceneResult>() {
                    @Override
                    public void accept(ChangeSceneResult changeSceneResult) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            // A result that arrives but reports false shows the change-scene-fail
                            // toast by resource id and does not call onSceneChanged.
                            if(changeSceneResult.getResult()) {
                                view.showToast(view.getContext().getString(R.string.business_visual_intercom_kSwitchSceneModeSucceed));
                                view.onSceneChanged();
                            }else{
                                view.showToast(R.string.business_visual_intercom_kChangeSceneFail);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            // Default text when the error is not a RequestException; a
                            // RequestException replaces it with its ErrorPair description.
                            String errorMsg = view.getContext().getString(R.string.business_vi_kSceneChangeFail);
                            if(throwable instanceof RequestException){
                                ErrorPair errorPair = ((RequestException)throwable).getError();
                                errorMsg = errorPair.getDescription();
                            }
                            view.hideLoading();
                            view.showError(errorMsg);
                        }
                    }
                });
        // Tracked so that dispose cancels a scene switch that is still pending.
        disposables.add(disposable);
    }


}
