/*
 * Turns actions on the zone settings screen into asynchronous AreaBusiness requests and reports
 * each result to the IAreaSettingView. Each public method shows a loading prompt and calls one
 * AreaBusiness method that returns an Rx stream of Boolean. That stream runs on the io scheduler,
 * and its outcome is handled on the Android main thread. The view and the business object are the
 * only shared state, and the business object is bound at construction to the serial of the device
 * AlarmHostModelStore held then. Calls can come in any order, and several requests can be in
 * flight at once because nothing tracks or cancels them.
 */
package hik.pm.business.alarmhost.presenter.area;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.service.corebusiness.alarmhost.area.AreaBusiness;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.coredata.detector.DetectorType;
import hik.pm.service.coredata.detector.ZoneTimeoutType;
import hik.pm.service.coredata.detector.ZoneType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Each subscribe drops the Disposable it returns, so a running request cannot be cancelled. Its
 * callback may therefore arrive after the screen is gone, which is why every callback checks
 * view.isActive() before touching the view.
 */
public class AreaSettingPresenter implements IAreaSettingContract.IAreaSettingPresenter {
    /**
     * Held for the presenter's whole lifetime; callbacks use it only after isActive() returns
     * true.
     */
    private IAreaSettingContract.IAreaSettingView view;
    /**
     * Created once per presenter, so a device chosen later in AlarmHostModelStore is not picked
     * up; a new presenter is needed for that.
     */
    private AreaBusiness business;

    public AreaSettingPresenter(IAreaSettingContract.IAreaSettingView view) {
        this.view = view;
        // Requires AlarmHostModelStore to already hold an alarm host device, since
        // getAlarmHostDevice() is dereferenced here directly.
        this.business = new AreaBusiness(AlarmHostModelStore.getInstance().getAlarmHostDevice().getDeviceSerial());
    }

    /**
     * Every setter below follows the same pattern. The request runs on Schedulers.io(), the result
     * comes back on the main thread, and each outcome hides the loading prompt before calling the
     * view.
     */
    @Override
    public void setAreaName(int areaId, int zoneId, String name) {
        // The prompt text comes from the view, so the presenter needs no Context; the boolean
        // setters further down pass an empty prompt instead.
        String prompt = view.getString4(R.string.business_ah_kModifying);
        view.showLoading(prompt);
        // areaId, zoneId and name go to setZoneName as given, with no range or empty-name check in
        // the presenter.
        business.setZoneName(areaId, zoneId, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The Boolean value is never inspected, so any emitted value, true or
                        // false, is treated as success.
                        if (view.isActive()) {
                            view.hideLoading();
                            view.onModifySuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // When the view is no longer active the result is dropped entirely,
                        // including the hideLoading call.
                        if (view.isActive()) {
                            view.hideLoading();
                            // Assumes AreaBusiness reports failures only as SentinelsException;
                            // the text shown is the message carried in its error object.
                            SentinelsException e = (SentinelsException) throwable;
                            view.showModifyError(e.getError().getErrorMessage());
                        }
                    }
                });
    }

    /**
     * Same flow as setAreaName, but sends the ZoneType through AreaBusiness.setZoneType; the
     * outcome reaches onModifySuccess or showModifyError.
     */
    @Override
    public void setZoneType(int areaId, int zoneId, ZoneType zoneType) {
        String prompt = view.getString4(R.string.business_ah_kModifying);
        view.showLoading(prompt);
        business.setZoneType(areaId, zoneId, zoneType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.onModifySuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            SentinelsException e = (SentinelsException) throwable;
                            view.showModifyError(e.getError().getErrorMessage());
                        }
                    }
                });
    }

    /**
     * Sends the DetectorType through AreaBusiness.setDetectorType, with the same modifying prompt
     * and callbacks.
     */
    @Override
    public void setDetectorType(int areaId, int zoneId, DetectorType detectorType) {
        String prompt = view.getString4(R.string.business_ah_kModifying);
        view.showLoading(prompt);
        business.setDetectorType(areaId, zoneId, detectorType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.onModifySuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            SentinelsException e = (SentinelsException) throwable;
                            view.showModifyError(e.getError().getErrorMessage());
                        }
                    }
                });
    }

    /**
     * The value goes unchanged to AreaBusiness.setInDelay; the presenter does no range check or
     * unit conversion.
     */
    @Override
    public void setAreaValue(int areaId, int zoneId, int value) {
        String prompt = view.getString4(R.string.business_ah_kModifying);
        view.showLoading(prompt);
        business.setInDelay(areaId, zoneId, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.onModifySuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            SentinelsException e = (SentinelsException) throwable;
                            view.showModifyError(e.getError().getErrorMessage());
                        }
                    }
                });
    }

    /**
     * Maps to setZoneTimeoutType with an enum value; setAreaParam, by contrast, sends a plain int
     * to setTimeout.
     */
    @Override
    public void setZoneTimeout(int areaId, int zoneId, ZoneTimeoutType timeoutType) {
        String prompt = view.getString4(R.string.business_ah_kModifying);
        view.showLoading(prompt);
        business.setZoneTimeoutType(areaId, zoneId, timeoutType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.onModifySuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            SentinelsException e = (SentinelsException) throwable;
                            view.showModifyError(e.getError().getErrorMessage());
                        }
                    }
                });
    }

    /**
     * Nothing is reset here. The value is sent to AreaBusiness.setOutDelay, with the same
     * modifying prompt and callbacks as the other setters.
     */
    @Override
    public void clearAreaValue(int areaId, int zoneId, int value) {
        String prompt = view.getString4(R.string.business_ah_kModifying);
        view.showLoading(prompt);
        business.setOutDelay(areaId, zoneId, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.onModifySuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            SentinelsException e = (SentinelsException) throwable;
                            view.showModifyError(e.getError().getErrorMessage());
                        }
                    }
                });
    }

    /**
     * Sends the int to AreaBusiness.setTimeout unchanged.
     */
    @Override
    public void setAreaParam(int areaId, int zoneId, int value) {
        String prompt = view.getString4(R.string.business_ah_kModifying);
        view.showLoading(prompt);
        business.setTimeout(areaId, zoneId, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.onModifySuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            SentinelsException e = (SentinelsException) throwable;
                            view.showModifyError(e.getError().getErrorMessage());
                        }
                    }
                });
    }

    /**
     * Unlike the setters, success goes to onAddSuccess and failure to showAddError. name, area and
     * currentArea are forwarded to setAssociatedChannel in that order.
     */
    @Override
    public void addArea(String name, int area, int currentArea) {
        String prompt = view.getString4(R.string.business_ah_kModifying);
        view.showLoading(prompt);
        business.setAssociatedChannel(name, area, currentArea)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.onAddSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            SentinelsException e = (SentinelsException) throwable;
                            view.showAddError(e.getError().getErrorMessage());
                        }
                    }
                });
    }

    /**
     * deviceSerial is not used. The zone is deleted through the business object bound in the
     * constructor, keyed by areaId, with an empty string as the second argument.
     */
    @Override
    public void deleteArea(String deviceSerial, final int areaId) {
        // Uses the deleting prompt rather than the modifying one.
        String prompt = view.getString4(R.string.business_ah_kDeleting);
        view.showLoading(prompt);
        business.deleteZone(areaId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.onDeleteSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // This handler checks the type before casting. A throwable that is not a
                        // SentinelsException is therefore dropped without hiding the loading
                        // prompt or showing an error.
                        if (view.isActive() && throwable instanceof SentinelsException) {
                            SentinelsException e = (SentinelsException) throwable;
                            view.hideLoading();
                            view.showDeleteError(e.getError().getErrorMessage());
                        }
                    }
                });
    }

    /**
     * Toggles through AreaBusiness.setSilentEnable and shows the loading dialog with an empty
     * prompt; failures go to showArmError rather than showModifyError.
     */
    @Override
    public void setAreaOption(int areaId, int zoneId, boolean enabled) {
        view.showLoading("");
        business.setSilentEnable(areaId, zoneId, enabled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.onModifySuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            SentinelsException e = (SentinelsException) throwable;
                            view.showArmError(e.getError().getErrorMessage());
                        }
                    }
                });
    }

    /**
     * Toggles through setFlashEnable; failures go to showEnableError.
     */
    @Override
    public void setAreaAlarm(int areaId, int zoneId, boolean enabled) {
        view.showLoading("");
        business.setFlashEnable(areaId, zoneId, enabled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.onModifySuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            SentinelsException e = (SentinelsException) throwable;
                            view.showEnableError(e.getError().getErrorMessage());
                        }
                    }
                });
    }

    /**
     * Toggles through setStayAwayEnable; failures go to showDisableError, while success still uses
     * onModifySuccess like the other setters.
     */
    @Override
    public void setAreaEnabled(int areaId, int zoneId, boolean enabled) {
        view.showLoading("");
        business.setStayAwayEnable(areaId, zoneId, enabled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.onModifySuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            SentinelsException e = (SentinelsException) throwable;
                            view.showDisableError(e.getError().getErrorMessage());
                        }
                    }
                });
    }
}
