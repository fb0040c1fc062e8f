/*
 * Unlinks a camera by calling LinkedCameraBusiness.cancelLink on an RxJava io thread and reporting
 * the outcome on the Android main thread through ILinkedCameraView. Subscriptions are collected in
 * one CompositeDisposable that start() disposes. The result handlers skip the view once isActive()
 * returns false.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import hik.pm.business.smartlock.R;
import hik.pm.service.corebusiness.smartlock.business.camera.LinkedCameraBusiness;
import hik.pm.service.corebusiness.smartlock.error.SmartLockException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LinkedCameraPresenter implements ILinkedCameraContract.ILinkedCameraPresenter {
    private LinkedCameraBusiness linkedCameraBusiness;
    private ILinkedCameraContract.ILinkedCameraView view;
    /**
     * Once start() has disposed this composite, RxJava disposes any subscription added afterwards
     * immediately, so a later unlinkCamera call never runs.
     */
    private CompositeDisposable disposables;

    public LinkedCameraPresenter(ILinkedCameraContract.ILinkedCameraView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        linkedCameraBusiness = new LinkedCameraBusiness();
    }

    @Override
    public void execute(Object... obj) {

    }

    /**
     * The subscribeOn(mainThread) below the doOnSubscribe makes the loading dialog appear on the
     * main thread. The subscribeOn(io) above it sends the cancelLink call to an io thread.
     */
    @Override
    public void unlinkCamera(String linkSerial, String strDevicePwd) {
        disposables.add(linkedCameraBusiness
                .cancelLink(linkSerial, strDevicePwd)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable o) throws Exception {
                        view.showLoading(view.getString(R.string.business_sl_kDisassociating));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            // Success only asks the view to reload its camera data; the Boolean
                            // value itself is not inspected.
                            view.onCameraDataChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            // A SmartLockException supplies the message from its error object. Any
                            // other failure shows the fixed resource string fetched through
                            // view.getString.
                            if (throwable instanceof SmartLockException) {
                                SmartLockException ee = (SmartLockException) throwable;
                                view.showMessage(ee.getError().getErrorMessage());
                            } else {
                                view.showMessage(view.getString(R.string.business_sl_kModify_remark_fail));
                            }
                        }
                    }
                }));
    }

    @Override
    public void start() {
        // Disposing cancels a pending unlink. The null and isDisposed checks make repeated calls
        // harmless.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
