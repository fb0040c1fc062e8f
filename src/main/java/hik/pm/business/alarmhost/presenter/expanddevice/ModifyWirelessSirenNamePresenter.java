/*
 * Renames a wireless siren. It looks the siren up by serial in the alarm host device held by
 * AlarmHostModelStore, builds a fresh Siren carrying only the id, sequence and new name, and sends
 * it through ExpandDeviceBusiness for the given device id. The request runs on the io scheduler
 * and reports back on the main thread with a success message or the error's text.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.service.corebusiness.alarmhost.expanddevice.ExpandDeviceBusiness;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.Siren;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ModifyWirelessSirenNamePresenter
        implements IWirelessSirenModifyNameContract.IWirelessSirenModifyNamePresenter {

    private IWirelessSirenModifyNameContract.IWirelessSirenModifyNameView view;

    public ModifyWirelessSirenNamePresenter(IWirelessSirenModifyNameContract.IWirelessSirenModifyNameView view) {
        this.view = view;
    }

    @Override
    public void modifyWirelessSirenName(String deviceId, String wirelessSirenSerial, String newName) {
        view.showProgress(view.getContext().getString(R.string.business_ah_kModifying));
        // The lookup goes through the shared store, so the store must already hold a device
        // containing this serial. The returned siren is read only for its id and seq.
        Siren currSiren = getSiren(wirelessSirenSerial);
        // A new Siren is sent instead of the stored one, so only id, seq and the new name are set
        // on the object passed to updateSirenName. The stored siren is left untouched here.
        Siren model = new Siren();
        model.setId(currSiren.getId());
        model.setSeq(currSiren.getSeq());
        model.setName(newName);
        new ExpandDeviceBusiness(deviceId)
                .updateSirenName(model, newName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean aBoolean) throws Exception {
                                   view.hideProgress();
                                   view.showMessage(view.getContext().getString(R.string.business_ah_kModifySucceed));
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The error path touches the view only while it is still active,
                                // skipping hideProgress and the toast for a closed screen. The
                                // success path has no such check.
                                if (view.isActive()) {
                                    view.hideProgress();
                                    // Expects failures to be SentinelsException; the cast reaches
                                    // its error object for the message shown in the toast.
                                    SentinelsException e = (SentinelsException) throwable;
                                    view.showErrorToast(e.getError().getErrorMessage());
                                }
                            }
                        });
    }

    @Override
    public AlarmHostDevice getDevice() {
        // Reads the device from the AlarmHostModelStore singleton on each call, so it reflects
        // whatever device the store currently holds.
        return AlarmHostModelStore.getInstance().getAlarmHostDevice();
    }

    public Siren getSiren(String sirenSerial) {
        // Delegates the lookup to the device's getWirelessSiren, using the same string the caller
        // passed to modifyWirelessSirenName.
        return getDevice().getWirelessSiren(sirenSerial);
    }
}
