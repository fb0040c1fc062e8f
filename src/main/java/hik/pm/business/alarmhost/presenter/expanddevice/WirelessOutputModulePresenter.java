/*
 * Deletes a wireless output module from the alarm host identified by the device serial.
 * saveOutputModule shows a deleting message, runs deleteOutputModule on an I/O thread and handles
 * the result on the main thread. Both callbacks first check view.isActive(), so nothing is shown
 * or closed once the screen is no longer active. On failure the message comes from
 * GaiaError.getCurrentError(), not from the throwable passed to the callback.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

import hik.pm.business.alarmhost.R;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.corebusiness.alarmhost.expanddevice.ExpandDeviceBusiness;
import hik.pm.service.coredata.alarmhost.entity.OutputModule;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class WirelessOutputModulePresenter implements IWirelessOutputModuleContract.IWirelessOutputModulePresenter{

    private IWirelessOutputModuleContract.IWirelessOutputModuleView view;

    public WirelessOutputModulePresenter(IWirelessOutputModuleContract.IWirelessOutputModuleView view) {
        this.view = view;
    }

    @Override
    public void saveOutputModule(final String devSerial, OutputModule outputModule) {
        view.showProgress(view.getStringById(R.string.business_ah_kDeleting));

        ExpandDeviceBusiness business = new ExpandDeviceBusiness(devSerial);
        business.deleteOutputModule(outputModule)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // This guard keeps hideProgress and finishPage from running against a view
                        // that is no longer active.
                        if (view.isActive()) {
                            view.hideProgress();
                            view.finishPage();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.hideProgress();
                            ErrorPair errorPair = GaiaError.getCurrentError();
                            view.showMessage(errorPair.getDescription());
                        }
                    }
                });
    }
}
