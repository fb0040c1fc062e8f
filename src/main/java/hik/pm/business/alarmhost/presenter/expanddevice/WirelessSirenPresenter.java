/*
 * Backs the wireless siren screen with three device requests and two local lookups. saveSiren
 * deletes the siren, saveSirenState switches it on or off, and saveSirenSeq changes its volume.
 * Each request builds an ExpandDeviceBusiness for the serial, runs on an I/O thread, handles the
 * outcome on the main thread and reads failures as SentinelsException. getSiren and getName do not
 * contact the device; they read the alarm host held by the AlarmHostModelStore singleton. The
 * callbacks check view.isActive() before touching the view, except on the success path of
 * saveSiren.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

import androidx.annotation.NonNull;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.service.corebusiness.alarmhost.expanddevice.ExpandDeviceBusiness;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.coredata.alarmhost.entity.Siren;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class WirelessSirenPresenter implements IWirelessSirenContract.IWirelessSirenPresenter {

    private IWirelessSirenContract.iWirelessSirenView view;

    public WirelessSirenPresenter(IWirelessSirenContract.iWirelessSirenView iWirelessSirenView){
        this.view = iWirelessSirenView;
    }


    /**
     * Deletes mSiren. On success the progress is hidden and the page closed without an isActive
     * check. On failure the error description goes to an error toast, but only while the view is
     * active.
     */
    @Override
    public void saveSiren(final String devSerial, final Siren mSiren) {
        view.showProgress(view.getString9(R.string.business_ah_kDeleting));
        ExpandDeviceBusiness business = new ExpandDeviceBusiness(devSerial);
        business.deleteWirelessSiren(mSiren)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        view.hideProgress();
                        view.finishPage();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            SentinelsException exception = (SentinelsException) throwable;
                            view.hideProgress();
                            view.showErrorToast(exception.getError().getDescription());
                        }
                    }
                });
    }

    /**
     * Asks the device to set the siren's enabled state to isEnable. The view's switch is set to
     * that same value only on success, so the switch follows a confirmed change. Failures go to
     * showToast, not to showErrorToast.
     */
    @Override
    public void saveSirenState(final String devSerial, Siren mSiren, final boolean isEnable) {
        view.showProgress("");
        ExpandDeviceBusiness business = new ExpandDeviceBusiness(devSerial);
        business.updateSirenEnable(mSiren, isEnable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (view.isActive()) {
                            view.hideProgress();
                            view.setSwitchState(isEnable);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            SentinelsException exception = (SentinelsException) throwable;
                            view.hideProgress();
                            view.showToast(exception.getError().getDescription());
                        }
                    }
                });
    }

    /**
     * Returns the wireless siren at position from the stored alarm host; behaviour for an
     * out-of-range position is decided by getWirelessSiren.
     */
    @Override
    public Siren getSiren(@NonNull int position) {

        return AlarmHostModelStore.getInstance().getAlarmHostDevice().getWirelessSiren(position);
    }

    /**
     * Returns the stored alarm host's device serial, not a siren name.
     */
    @Override
    public String getName() {
        return AlarmHostModelStore.getInstance().getAlarmHostDevice().getDeviceSerial();
    }

    /**
     * Sends seq as the siren volume; on success the same seq is passed to view.showMessage.
     */
    @Override
    public void saveSirenSeq(final String devSerial, Siren mSiren, final int seq) {
        view.showProgress(view.getString9(R.string.business_ah_kSaving));
        ExpandDeviceBusiness business = new ExpandDeviceBusiness(devSerial);
        business.updateSirenVolume(mSiren, seq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (view.isActive()) {
                            view.hideProgress();
                            view.showMessage(seq);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            SentinelsException exception = (SentinelsException) throwable;
                            view.hideProgress();
                            view.showErrorToast(exception.getError().getDescription());
                        }
                    }
                });
    }
}
