/*
 * Renames a remote control on an alarm host. It shows a progress message, sends the rename through
 * an ExpandDeviceBusiness built for the device id, and then on the main thread hides progress and
 * shows either a success message or an error toast. Each subscription is kept in a
 * CompositeDisposable, so dispose can cancel pending renames when the screen goes away.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.model.business.expanddevice.ExpandDeviceModel;
import hik.pm.business.alarmhost.model.business.expanddevice.IExpandDeviceModel;
import hik.pm.business.alarmhost.model.task.expanddevice.ModifyRemoteControlTask;
import hik.pm.service.corebusiness.alarmhost.expanddevice.ExpandDeviceBusiness;
import hik.pm.service.coredata.alarmhost.entity.RemoteControl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ModifyRemoteControlNamePresenter
        implements IModifyRemoteControlNameContract.IModifyRemoteControlNamePresenter {
    private IModifyRemoteControlNameContract.IModifyRemoteControlNameView view;
    private IExpandDeviceModel model;
    private CompositeDisposable disposables;
    private RemoteControlModelConverter converter;

    private ModifyRemoteControlTask task;

    public ModifyRemoteControlNamePresenter(IModifyRemoteControlNameContract.IModifyRemoteControlNameView view) {
        this.view = view;
        model = ExpandDeviceModel.getInstance();
        disposables = new CompositeDisposable();
        converter = new RemoteControlModelConverter();
        task = new ModifyRemoteControlTask();
    }

    @Override
    public void modifyRemoteControlName(String deviceId, RemoteControl remoteControl, String newName) {
        view.showProgress(R.string.business_ah_kModifying);
        // The request runs on the io scheduler and its result is delivered on the Android main
        // thread because the callbacks touch the view. A new ExpandDeviceBusiness bound to the
        // given device id is made for each call.
        disposables.add(new ExpandDeviceBusiness(deviceId)
                .updateRemoteControlName(remoteControl, newName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean modifyResult) throws Exception {
                                   // The emitted Boolean is not inspected: any value reaching this
                                   // callback counts as success.
                                   view.hideProgress();
                                   view.showMessage(R.string.business_ah_kModifySucceed);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.hideProgress();
                                // Any kind of error is shown using the throwable's own message, so
                                // this path needs no cast.
                                view.showErrorToast(throwable.getMessage());
                            }
                        }));
    }

    @Override
    public void dispose() {
        // clear cancels the held subscriptions but, unlike CompositeDisposable.dispose, leaves the
        // container usable, so renames started afterwards are still tracked.
        if (disposables != null) {
            disposables.clear();
        }
    }
}
