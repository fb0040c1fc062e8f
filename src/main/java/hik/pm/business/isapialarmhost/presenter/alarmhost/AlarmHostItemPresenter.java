/*
 * Drives one alarm-host list item: getAbility and getData each query the shared AlarmHostModel for
 * a device serial and receive results on the Android main thread. Each result is written into the
 * AlarmHostViewModel that AlarmHostViewModelManager caches for that serial, so other screens
 * reading that object see it. The item view is updated only after checking isActive; the one
 * exception is the loading title set when the ability request starts. Failures in either call set
 * the cached view model's armed flag to false and set the item icon to -1.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.model.alarmhost.AlarmHostModel;
import hik.pm.business.isapialarmhost.model.entity.AlarmHostAbility;
import hik.pm.business.isapialarmhost.model.entity.AlarmHostDevice;
import hik.pm.business.isapialarmhost.model.entity.SubSystem;
import hik.pm.business.isapialarmhost.model.manager.AlarmHostManager;
import hik.pm.business.isapialarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.business.isapialarmhost.presenter.subsystem.SubSystemModelConverter;
import hik.pm.business.isapialarmhost.presenter.subsystem.SubSystemViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class AlarmHostItemPresenter
        implements IAlarmHostItemContract.IAlarmHostItemPresenter {

    /**
     * Callbacks check isActive on this view before updating it, apart from the loading title in
     * getAbility.
     */
    private IAlarmHostItemContract.IAlarmHostItemView view;
    /**
     * Taken from the AlarmHostModel singleton, so it is the same instance other callers of
     * getInstance use.
     */
    private IAlarmHostContract.IAlarmHostModel model;
    /**
     * Reused across calls; getData sets its serial before each conversion batch, so it holds the
     * serial from the latest getData call.
     */
    private SubSystemModelConverter converter;

    public AlarmHostItemPresenter(IAlarmHostItemContract.IAlarmHostItemView view) {
        this.view = view;
        model = AlarmHostModel.getInstance();
        converter = new SubSystemModelConverter();
    }

    @Override
    public void getAbility(final String deviceSerial) {

        // Returns before any request when the manager knows no device with this serial, so the
        // view gets no loading title and no callbacks for it.
        if (AlarmHostManager.getInstance().getDevice(deviceSerial) == null) {
            return;
        }

        // subscribeOn puts the upstream subscription, and with it the doOnSubscribe view call, on
        // the main thread; observeOn delivers both success and error there as well.
        model.getAbility(deviceSerial)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs when the subscription starts, before any result arrives, and does
                        // not check isActive.
                        view.setItemTitle(view.getItemText(R.string.business_isah_kLoading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AlarmHostAbility>() {
                    @Override
                    public void accept(AlarmHostAbility ability) throws Exception {
                        // The ability is cached even when the view is no longer active; nothing is
                        // stored if the manager holds no view model for the serial.
                        AlarmHostViewModel alarmHostViewModel = AlarmHostViewModelManager.getInstance().getViewModel(deviceSerial);
                        if (alarmHostViewModel != null) {
                            alarmHostViewModel.setAbility(ability);
                        }
                        if (view.isActive()) {
                            view.getAbilitySuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Unlike the success path, the cache is changed only while the view is
                        // active, so an inactive view leaves armed unchanged.
                        if (view.isActive()) {
                            AlarmHostViewModel alarmHostViewModel = AlarmHostViewModelManager.getInstance().getViewModel(deviceSerial);
                            if (alarmHostViewModel != null) {
                                alarmHostViewModel.setArmed(false);
                            }
                            view.showLoading();
                            view.setItemIcon(-1);
                        }
                    }
                });
    }

    @Override
    public void getData(final String deviceSerial) {

        // There is no subscribeOn here, so the model's observable is subscribed on the caller's
        // thread; only delivery moves to the main thread.
        model.getDevice(deviceSerial)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AlarmHostDevice>() {
                    @Override
                    public void accept(AlarmHostDevice alarmHostDevice) throws Exception {
                        List<SubSystem> subSystems = alarmHostDevice.getSubSystemListWithClone();
                        AlarmHostViewModel alarmHostViewModel = AlarmHostViewModelManager.getInstance().getViewModel(deviceSerial);
                        if (alarmHostViewModel != null) {
                            alarmHostViewModel.setDeviceStatus(alarmHostDevice.getDeviceStatus());
                            // Each successful refresh stores the device status and resets armed to
                            // false before the subsystems are merged.
                            alarmHostViewModel.setArmed(false);

                            // Set before the loop so every toViewModel call in this batch works
                            // with this device's serial.
                            converter.setDeviceSerial(deviceSerial);
                            // Each subsystem is merged by its number: an existing entry only has
                            // its status and guard type updated, while a new number is appended.
                            for (SubSystem subSystem : subSystems) {
                                SubSystemViewModel subSystemViewModel = converter.toViewModel(subSystem);
                                AlarmHostViewModelManager.getInstance().getViewModel(deviceSerial).addOrUpdateSubSystem(subSystemViewModel);
                            }
                        }

                        if (view.isActive()) {
                            view.showLoading();
                            view.getDataSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The cache update here does not depend on isActive, unlike the error path
                        // in getAbility.
                        AlarmHostViewModel alarmHostViewModel = AlarmHostViewModelManager.getInstance().getViewModel(deviceSerial);
                        if (alarmHostViewModel != null) {
                            alarmHostViewModel.setArmed(false);
                        }

                        if (view.isActive()) {
                            view.showLoading();
                            view.setItemIcon(-1);
                        }
                    }
                });
    }
}
