/*
 * Loads and deletes a smart lock's visitor temporary passwords for a list screen. Each request
 * comes from VisitorListBusiness, runs on an RxJava io thread and delivers its result on the
 * Android main thread. loadVisitorList shows the server list. When the request fails, it falls
 * back to the list cached in SmartLockStore under the module number, the same key
 * removeLocalVisitorList clears. Every subscription goes into one CompositeDisposable that start()
 * disposes. The result handlers check view.isActive() before touching the view, so a closed screen
 * is left alone.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import hik.pm.business.smartlock.R;
import hik.pm.service.corebusiness.smartlock.business.vistor.VisitorListBusiness;
import hik.pm.service.corebusiness.smartlock.error.SmartLockException;
import hik.pm.service.coredata.smartlock.entity.TemporaryPassword;
import hik.pm.service.coredata.smartlock.store.SmartLockStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GetVisitorListPresenter implements IGetVisitorListContract.IGetVisitorListPresenter {
    private IGetVisitorListContract.IGetVisitorListView view;
    /**
     * Holds every load and delete subscription. Once start() has disposed it, RxJava disposes any
     * subscription added later straight away, so a request issued afterwards never reaches the
     * view.
     */
    private CompositeDisposable disposables;
    public static boolean isRunning;
    private VisitorListBusiness visitorListBusiness;
    /**
     * Milliseconds since the epoch when the last load finished. Both the success and the error
     * handler stamp it, even when the view is no longer active.
     */
    private long lastUpdateTime;

    public GetVisitorListPresenter(IGetVisitorListContract.IGetVisitorListView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.visitorListBusiness = new VisitorListBusiness();
    }

    @Override
    public void execute(Object... objects) {

    }

    @Override
    public void loadVisitorList(String deviceSerial, String moduleNo) {
        // The module number doubles as the SmartLockStore key. The error handler therefore reads
        // the cache under the same key that removeLocalVisitorList clears.
        final String storeKey = moduleNo;

        disposables.add(visitorListBusiness
                .getVisitorList(deviceSerial, moduleNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<TemporaryPassword>>() {
                    @Override
                    public void accept(List<TemporaryPassword> temporaryPasswords) throws Exception {
                        if (view.isActive()) {
                            view.setRefreshing(false);
                            // A null result and a zero-size result both go to showEmptyList, so a
                            // server reply of null and one of [] give the same empty screen, and
                            // the view must accept a null list.
                            if (temporaryPasswords == null || temporaryPasswords.size() == 0) {
                                view.showEmptyList(temporaryPasswords);
                            } else {
                                view.showVisitorList(temporaryPasswords);
                            }
                        }
                        lastUpdateTime = System.currentTimeMillis();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.setRefreshing(false);
                            // Default failure text. A SmartLockException replaces it with the
                            // message carried by its error object; any other throwable keeps this
                            // string.
                            String msg = view.getContext().getString(R.string.business_sl_kBle_error_operate_fail);
                            if (throwable instanceof SmartLockException) {
                                msg = ((SmartLockException) throwable).getError().getErrorMessage();
                            }
                            // After a failed request the cached list, if one exists, is shown
                            // together with the message instead of leaving the screen blank.
                            showLocalVisitorList(storeKey, msg);
                        }
                        lastUpdateTime = System.currentTimeMillis();
                    }
                }));
    }

    /**
     * Has three outcomes, and each shows the message first. No cache entry (null) shows the reload
     * view. A cached list of, for example, 3 passwords is shown as the list. A cached list of size
     * zero shows the empty state.
     */
    private void showLocalVisitorList(String storeKey, String msg) {
        List<TemporaryPassword> list = SmartLockStore.getInstance().getTemporaryPasswordList(storeKey);
        if (list == null) {
            view.showMessage(msg);
            view.showReloadView();
        } else if (list != null && list.size() > 0) {
            view.showMessage(msg);
            view.showVisitorList(list);
        } else {
            view.showMessage(msg);
            view.showEmptyList(list);
        }
    }

    /**
     * Deletes one visitor password by its password ID. The later subscribeOn(mainThread) places
     * the doOnSubscribe loading dialog on the main thread. The earlier subscribeOn(io) moves the
     * delete call itself onto an io thread. Results arrive on the main thread.
     */
    @Override
    public void deleteVisitorPassword(String deviceSerial, String moduleNumber, TemporaryPassword password) {
        disposables.add(visitorListBusiness
                .deleteVisitor(deviceSerial, moduleNumber, password.getPasswordID())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable o) throws Exception {
                        view.showLoading(view.getContext().getString(R.string.business_sl_kDeleting));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            // The SmartLockStore cache is not updated and the list is not reloaded
                            // here; only onDeleteSucceed is signalled.
                            view.onDeleteSucceed();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            // Uses the same message rule as loading: the generic delete-failed
                            // text, unless the throwable is a SmartLockException.
                            String msg = view.getContext().getString(R.string.business_sl_kDelFailed);
                            if (throwable instanceof SmartLockException) {
                                SmartLockException ee = (SmartLockException) throwable;
                                msg = ee.getError().getErrorMessage();
                            }
                            view.showMessage(msg);
                        }
                    }
                }));
    }

    @Override
    public void removeLocalVisitorList(String storeKey) {
        // Removes the cached list for the key. loadVisitorList caches under the module number, so
        // pass that same value.
        SmartLockStore.getInstance().removeTemporaryPasswordList(storeKey);
    }

    @Override
    public void start() {
        // Cancels any in-flight load or delete by disposing the composite. The null and isDisposed
        // checks make repeated calls harmless.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
