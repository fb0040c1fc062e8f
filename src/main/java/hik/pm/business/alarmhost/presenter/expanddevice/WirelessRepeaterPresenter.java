/*
 * saveRepeaterName shows a deleting progress message and asks an ExpandDeviceBusiness for the
 * given serial to delete the repeater. The call runs on an I/O thread, and the callbacks run on
 * the main thread. Success hides progress and closes the page. Failure hides progress and shows
 * the throwable's own message rather than an ErrorPair description.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

import hik.pm.business.alarmhost.R;
import hik.pm.service.corebusiness.alarmhost.expanddevice.ExpandDeviceBusiness;
import hik.pm.service.coredata.alarmhost.entity.Repeater;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class WirelessRepeaterPresenter implements IWirelessRepeaterDetailContract.IWirelessRepeaterDetailPresenter {

    /**
     * View used for progress, messages and closing the page; no isActive check is made before
     * these calls.
     */
    private IWirelessRepeaterDetailContract.IWirelessRepeaterDetailView view;

    public WirelessRepeaterPresenter(IWirelessRepeaterDetailContract.IWirelessRepeaterDetailView view) {
        this.view = view;
    }

    @Override
    public void saveRepeaterName(String mDevSerial, Repeater repeater) {
        view.showProgress(view.getString8(R.string.business_ah_kDeleting));

        ExpandDeviceBusiness business = new ExpandDeviceBusiness(mDevSerial);
        business.deleteWirelessRepeater(repeater)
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
                        view.hideProgress();
                        view.showMessage(throwable.getMessage());
                    }
                });
    }
}
