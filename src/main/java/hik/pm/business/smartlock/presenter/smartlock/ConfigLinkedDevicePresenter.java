/*
 * Links a camera to a smart lock. execute stores the net box and lock serials, clears the SADP
 * device repository and starts SADP discovery in the background, noting only whether it failed.
 * linkDevice sends a platform-1 device through a LAN search first, restarting discovery if it had
 * failed. The search result's IP and port are written into the device info before linkCamera is
 * called. Other platforms go straight to linkCamera. Every Rx subscription is held in one
 * CompositeDisposable, which start() disposes after clearing the repository and stopping SADP.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import android.os.Handler;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.model.task.smartlock.StopSADPTask;
import hik.pm.business.smartlock.model.task.smartlock.WaitSearchTask;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.corebusiness.smartlock.business.camera.LinkedCameraBusiness;
import hik.pm.service.corebusiness.smartlock.business.camera.OnSADPDeviceListener;
import hik.pm.service.corebusiness.smartlock.business.camera.SADPDeviceRepository;
import hik.pm.service.corebusiness.smartlock.error.SmartLockException;
import hik.pm.service.coredata.smartlock.entity.MonitorDeviceInfo;
import hik.pm.service.coredata.smartlock.entity.SADPDevice;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ConfigLinkedDevicePresenter implements IConfigLinkedDeviceContract.IConfigLinkedDevicePresenter {
    private String netBoxSerial;
    private String lockSerial;
    private int lockId;

    /**
     * Created with no argument, so it binds to the Looper of the constructing thread. start()
     * removes all of its callbacks and messages.
     */
    private Handler handler;
    /**
     * Set true by either startSADP error handler. linkDevice reads it to decide whether discovery
     * must be restarted before searching.
     */
    private boolean discoveryFailed = false;
    private final StopSADPTask stopSadpTask;
    /**
     * Once start() disposes it, RxJava disposes any subscription added later right away, so
     * linking after start() is cancelled at once.
     */
    private CompositeDisposable disposables;

    private IConfigLinkedDeviceContract.IConfigLinkedDeviceView view;
    private LinkedCameraBusiness linkedCameraBusiness;

    public ConfigLinkedDevicePresenter(IConfigLinkedDeviceContract.IConfigLinkedDeviceView view) {
        this.view = view;
        handler = new Handler();
        stopSadpTask = new StopSADPTask();
        disposables = new CompositeDisposable();
        linkedCameraBusiness = new LinkedCameraBusiness();
    }

    /**
     * Has a null filter and empty callbacks. The per-search filter listener is set separately in
     * searchSadpDevice.
     */
    private OnSADPDeviceListener sadpDeviceListener = new OnSADPDeviceListener() {
        @Override
        public String getFilter() {
            return null;
        }

        @Override
        public void onDeviceChanged() {

        }

        @Override
        public void onFilterMatched() {

        }
    };

    @Override
    public void execute(Object... params) {
        // The first parameter is the net box serial and the second is the lock serial. Fewer than
        // two parameters throws ArrayIndexOutOfBoundsException.
        netBoxSerial = (String) params[0];
        lockSerial = (String) params[1];
        lockId = NetBoxDeviceStore.getInstance().
                getSmartLockBySerial(netBoxSerial, lockSerial).getLockID();

        // Clears devices left from earlier discovery before the listener is set and SADP is
        // started.
        SADPDeviceRepository.getInstance().clear();
        SADPDeviceRepository.getInstance().setListener(sadpDeviceListener);
        // A successful start needs no action. Only failure is recorded, for linkDevice.
        disposables.add(
                linkedCameraBusiness
                        .startSADP()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                discoveryFailed = true;
                            }
                        })
        );
    }

    public void linkDevice(MonitorDeviceInfo deviceInfo) {
        // Platform 1 needs a LAN search to learn the device's IP and port. Every other platform is
        // linked directly.
        if (deviceInfo.getDevicePlatform() == 1) {
            view.showLoading(view.getContext().getString(R.string.business_sl_kSearchingLANDevices));
            if (discoveryFailed) {
                linkAfterSubscribe(deviceInfo);
            } else {
                searchSadpDevice(deviceInfo);
            }
        } else {
            view.showLoading(view.getContext().getString(R.string.business_sl_kAssociating));
            associateDevice(deviceInfo);
        }

    }

    @Override
    public void start() {
        // Teardown order: drop handler work, clear found devices, stop SADP asynchronously with no
        // callback, then dispose all pending subscriptions.
        handler.removeCallbacksAndMessages(null);
        SADPDeviceRepository.getInstance().clear();
        TaskHandler.getInstance().executeAsync(stopSadpTask, null, null);

        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Restarts SADP and, if the view is still active, continues into the LAN search. On failure it
     * sets the flag again and shows the platform-1 hint.
     */
    private void linkAfterSubscribe(final MonitorDeviceInfo deviceInfo) {
        disposables.add(
                linkedCameraBusiness
                        .startSADP()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (view.isActive()) {
                                    searchSadpDevice(deviceInfo);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                discoveryFailed = true;
                                if (view.isActive()) {
                                    view.hideLoading();
                                    // Stays empty when the throwable is not a SmartLockException,
                                    // so the dialog shows only the hint.
                                    String err = "";
                                    if (throwable instanceof SmartLockException) {
                                        err = ((SmartLockException) throwable).getError().getDescription();
                                    }
                                    view.showErrorDialog(err, view.getContext().getString(R.string.business_sl_kCheckHikAssociateCondition));

                                }
                            }
                        })
        );
    }


    private void searchSadpDevice(final MonitorDeviceInfo deviceInfo) {
        // A new task is created for each search and registered as the repository's filter
        // listener. It runs with the device serial. Its success result is cast to SADPDevice and
        // its error to ErrorPair.
        WaitSearchTask task = new WaitSearchTask();
        SADPDeviceRepository.getInstance().setFilterListener(task);
        TaskHandler.getInstance().executeAsync(task, deviceInfo.getDeviceSerial(), new BaseTask.TaskCallback() {
            @Override
            public void onError(Object errorObject) {
                ErrorPair error = (ErrorPair) errorObject;
                if (view.isActive()) {
                    view.hideLoading();
                    view.showErrorDialog(error.getDescription()
                            , view.getContext().getString(R.string.business_sl_kCheckHikAssociateCondition));
                }
            }

            @Override
            public void onSuccess(Object resultObject) {
                SADPDevice result = (SADPDevice) resultObject;
                if (view.isActive()) {
                    view.hideLoading();
                    view.showLoading(view.getContext().getString(R.string.business_sl_kAssociating));
                    // Changes the caller's MonitorDeviceInfo in place so that linkCamera receives
                    // the address found on the LAN.
                    deviceInfo.setDeviceIP(result.getDeviceIP());
                    deviceInfo.setDevicePort(result.getDevicePort());
                    associateDevice(deviceInfo);
                }
            }
        });
    }

    /**
     * Links the camera using the stored serials. On failure the hint string is chosen by platform:
     * the platform-1 hint for platform 1, and the other hint for every other platform.
     */
    private void associateDevice(final MonitorDeviceInfo deviceInfo) {
        disposables.add(
                linkedCameraBusiness
                        .linkCamera(netBoxSerial, lockSerial, deviceInfo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (view.isActive()) {
                                    view.hideLoading();
                                    view.showAssociateSuccess();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (view.isActive()) {
                                    view.hideLoading();
                                    String err = "";
                                    if (throwable instanceof SmartLockException) {
                                        err = ((SmartLockException) throwable).getError().getDescription();
                                    }

                                    if (deviceInfo.getDevicePlatform() == 1) {
                                        view.showErrorDialog(err, view.getContext().getString(R.string.business_sl_kCheckHikAssociateCondition));
                                    } else {
                                        view.showErrorDialog(err, view.getContext().getString(R.string.business_sl_kCheckEzvizAssociateCondition));
                                    }
                                }
                            }
                        })
        );
    }

}
