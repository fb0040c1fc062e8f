/*
 * Drives the remote control screen. Each of the two overloads takes the first element of the given
 * list and hands it to an ExpandDeviceBusiness built for the device serial, then reports the
 * outcome through the view. The overload without a boolean deletes that remote control, and on
 * success hides the progress and closes the page. The overload with a boolean updates the remote
 * control's enabled state and shows success. Both require the list to hold at least one item,
 * since get(0) on an empty list throws IndexOutOfBoundsException. Failures are read as
 * SentinelsException, and the error description is shown.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

import hik.pm.business.alarmhost.R;
import hik.pm.service.corebusiness.alarmhost.expanddevice.ExpandDeviceBusiness;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.coredata.alarmhost.entity.RemoteControl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RemoteControlPresenter implements IRemoteControlContract.IRemoteControlPresenter {

    /**
     * View that receives the progress, result and error callbacks; it also supplies the localized
     * progress text.
     */
    private IRemoteControlContract.IRemoteControlView view;
    private CompositeDisposable disposables;

    public RemoteControlPresenter(IRemoteControlContract.IRemoteControlView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Deletes only the remote control at index 0 of the list, so any further entries are ignored;
     * the progress text is the localized deleting string.
     */
    @Override
    public void saveRemoteControls(final String devSerial, final List<RemoteControl> remoteControl) {
        view.showProgress(view.getString6(R.string.business_ah_kDeleting));
        // A new business object is created on every call and bound to devSerial.
        ExpandDeviceBusiness business = new ExpandDeviceBusiness(devSerial);
        // The request runs on Schedulers.io() and its results come back on the Android main thread,
        // so the view callbacks touch the UI only from that thread.
        business.deleteRemoteControl(remoteControl.get(0))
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
                        // The failure is cast to SentinelsException to reach its ErrorPair; only
                        // the description text goes to the error toast.
                        SentinelsException exception = (SentinelsException) throwable;
                        view.showErrorToast(exception.getError().getDescription());
                    }
                });
    }

    /**
     * Sets the enabled flag of the first remote control to isChecked. Success shows the view's
     * success state, while a failure passes the error description to showMessage rather than to an
     * error toast.
     */
    @Override
    public void saveRemoteControls(String devSerial, List<RemoteControl> mRemoteControls, final boolean isChecked) {
        // An empty string is passed, so this progress indicator carries no message text.
        view.showProgress("");
        ExpandDeviceBusiness business = new ExpandDeviceBusiness(devSerial);
        business.updateRemoteControlEnable(mRemoteControls.get(0),isChecked)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        view.hideProgress();
                        view.showSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        SentinelsException exception = (SentinelsException) throwable;
                        view.showMessage(exception.getError().getDescription());
                    }
                });
    }
}
