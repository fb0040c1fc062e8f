/*
 * Presenter for a single detector zone screen. It reads the current indoor device from the device
 * store, answers capability queries from that device, and runs zone rename and delete requests
 * through DefenceAreaBusiness as RxJava streams. Each request shows loading when subscribed and
 * delivers its result on the Android main thread. It reports back to the view only while the view
 * is still active. The CompositeDisposable created in start holds every request so dispose can
 * cancel them, so start must run before modifyZoneName or deleteZone. A successful rename also
 * copies the returned zone fields into the shared DetectorViewModel of the current indoor device.
 */
package hik.pm.business.visualintercom.presenter.defenceArea;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.main.smarthome.DetectorViewModel;
import hik.pm.business.visualintercom.presenter.manager.IndoorViewModelManager;
import hik.pm.service.cb.visualintercom.business.defenceArea.DefenceAreaBusiness;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.entity.SmartIndoorCapability;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;
import hik.pm.service.coredata.detector.DetectorType;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.corerequest.base.RequestException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class DetectorInfoPresenter implements IDetectorInfoContract.IDetectorInfoPresenter {
    private IDetectorInfoContract.IDetectorInfoView view;
    private DefenceAreaBusiness defenceAreaBusiness;
    /**
     * Created in start and cleared in dispose; it is null until start runs, and both request
     * methods add to it without a null check.
     */
    private CompositeDisposable disposables;
    /**
     * Reference taken from the store at construction; if the store later switches its current
     * device, this presenter keeps using the earlier one.
     */
    private IndoorDevice indoorDevice;

    public DetectorInfoPresenter(IDetectorInfoContract.IDetectorInfoView view) {
        this.view = view;
        this.view.setPresenter(this);
        indoorDevice = IndoorDeviceStore.getInstance().getCurrentDevice();
        // Requires the store to hold a current device, because its serial is read here without a
        // null check; the business object is bound to that serial for all later requests.
        defenceAreaBusiness = new DefenceAreaBusiness(indoorDevice.getDeviceSerial());
    }

    @Override
    public void start(Object... params) {
        // Each call makes a fresh container, and modifyZoneName and deleteZone add their
        // subscriptions to whichever container is current.
        disposables = new CompositeDisposable();
    }

    @Override
    public void dispose() {
        // Guards the case where dispose runs without a prior start. Disposing cancels pending
        // requests, and in RxJava any disposable added to a disposed CompositeDisposable is
        // disposed at once.
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    public boolean isSmartProductSupported() {
        return indoorDevice.getEzvizDevice().isSupportSmartProduct();
    }

    @Override
    public boolean isIsapiSupported() {
        return indoorDevice.getEzvizDevice().isSupportIsapi();
    }

    @Override
    public boolean isAreaNameModifiable() {
        SmartIndoorCapability smartCapability = indoorDevice.getSmartIndoorCapability();
        // A device with no smart capability record counts as not modifiable.
        return smartCapability != null && smartCapability.isSupportAreaNameModify();
    }

    @Override
    public void modifyZoneName(int seq, Zone zone) {
        Observable<Zone> modifyObservable = defenceAreaBusiness.modifyZone(zone);
        // doOnSubscribe sits above subscribeOn, so the loading dialog is shown on the main thread
        // at subscription time; observeOn then delivers the result there too.
        disposables.add(modifyObservable.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                view.showLoading(view.getContext().getString(R.string.business_visual_intercom_kModifying));
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Zone>() {
                    @Override
                    public void accept(Zone o) throws Exception {
                        // Skips all UI and model updates when the view is gone, so a response that
                        // arrives after the screen closes changes nothing.
                        if (view.isActive()) {
                            view.hideLoading();
                            if (o != null) {
                                // Looks up the cached view model by the returned zone's id on the
                                // current indoor device and overwrites its name, detector type,
                                // defence status and alarm type, so readers of that shared model
                                // see the device's values.
                                DetectorViewModel zoneViewModel = IndoorViewModelManager.getInstance().getCurrentIndoor().getDetectorById(o.getId());
                                zoneViewModel.setZoneName(o.getZoneName());
                                zoneViewModel.setDetectorType(o.getDetectorTypeEnum());
                                zoneViewModel.setDefenceStatus(o.getDefenceStatus());
                                zoneViewModel.setAlarmType(o.getAlarmType());
                                // Delays are copied only for delayed alarms; for any other alarm
                                // type the model keeps its previous in and out delay values.
                                if (zoneViewModel.getAlarmType() == DetectorType.ALARM_TYPE.DELAY_ALARM) {
                                    zoneViewModel.setInDelay(o.getInDelay());
                                    zoneViewModel.setOutDelay(o.getOutDelay());
                                }
                                view.onModifyZoneSuccess();
                            } else {
                                view.showError(view.getContext().getString(R.string.business_visual_intercom_kModifyDeviceNameFail));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (view.isActive()) {
                            view.hideLoading();
                            // Request failures show the message carried by the RequestException's
                            // error; any other throwable falls back to the generic rename-failed
                            // text.
                            if (throwable instanceof RequestException) {
                                view.showError(((RequestException) throwable).getError().getErrorMessage());
                            } else {
                                view.showError(view.getContext().getString(R.string.business_visual_intercom_kModifyDeviceNameFail));
                            }
                        }
                    }
                }));
    }

    @Override
    public void deleteZone(Zone zone) {
        // The delete request is keyed by both the zone id and its detector sequence number.
        Observable<Boolean> deleteResponse = defenceAreaBusiness.deleteZone(zone.getId(), zone.getDetectorSeq());
        disposables.add(deleteResponse.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                view.showLoading("");
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean response) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            // A false result counts as failure and is shown as a toast, not
                            // through showError.
                            if (response) {
                                view.onDeleteZoneSuccess();
                            } else {
                                view.showToastById(R.string.business_visual_intercom_kDeleteFail);
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            // As with rename, RequestException messages go to showError; other
                            // failures use the same delete-failed toast as a false result.
                            if (throwable instanceof RequestException) {
                                view.showError(((RequestException) throwable).getError().getErrorMessage());
                            } else {
                                view.showToastById(R.string.business_visual_intercom_kDeleteFail);
                            }
                        }
                    }
                }));
    }
}
