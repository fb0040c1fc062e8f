/*
 * Runs four per-area commands against one device, each building a fresh AreaBusiness from the
 * serial. loadItem un-bypasses, saveItem bypasses, deleteItem arms and toggleItem disarms the
 * area. Every command shows a progress message from resources and runs its request on the IO
 * scheduler. Back on the main thread it hides loading and calls a view success or error method.
 * Callbacks are paired by code, not by name: deleteItem reports success through onToggleSuccess
 * and failure through setupAlarmFail.
 */
package hik.pm.business.alarmhost.presenter.area;

import hik.pm.business.alarmhost.R;
import hik.pm.service.corebusiness.alarmhost.area.AreaBusiness;
import hik.pm.service.corebusiness.base.error.SentinelsException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AreaItemPresenter implements IAreaItemViewContract.IAreaItemPresenter {

    /**
     * The view supplies the context used to resolve progress strings and receives every result
     * callback. It is called with no null or activity check.
     */
    private IAreaItemViewContract.IAreaItemView view;

    public AreaItemPresenter(IAreaItemViewContract.IAreaItemView view) {
        this.view = view;
    }


    @Override
    public void loadItem(String deviceSerial, int number) {
        // The progress text is resolved from the view's context before the request starts, so the
        // view must have a context at call time.
        view.showLoading(view.getContext().getString(R.string.business_ah_kBypassRecovering));
        // No Disposable is kept, so a started request runs to its end and its callback still calls
        // the view.
        new AreaBusiness(deviceSerial)
                .unbypassArea(number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        view.hideLoading();
                        // A successful un-bypass is reported as onSaveSuccess.
                        view.onSaveSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        // A SentinelsException supplies its error message to the error callback. Any
                        // other error passes its own message to the same callback. The
                        // same holds for every method in this class.
                        if (throwable instanceof SentinelsException) {
                            SentinelsException exception = (SentinelsException) throwable;
                            view.showSaveError(exception.getError().getErrorMessage());
                        } else {
                            // Throwable.getMessage() can return null, in which case the view
                            // receives null.
                            view.showSaveError(throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void saveItem(String deviceSerial, int number) {
        // This bypasses the area. Success goes to onDeleteSuccess and failure to showDeleteError.
        view.showLoading(view.getContext().getString(R.string.business_ah_kBypassing));
        new AreaBusiness(deviceSerial)
                .bypassArea(number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        view.hideLoading();
                        view.onDeleteSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        if (throwable instanceof SentinelsException) {
                            SentinelsException exception = (SentinelsException) throwable;
                            view.showDeleteError(exception.getError().getErrorMessage());
                        } else {
                            view.showDeleteError(throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void deleteItem(String deviceSerial, int number) {
        // This arms the area. Success goes to onToggleSuccess and failure to setupAlarmFail.
        view.showLoading(view.getContext().getString(R.string.business_ah_kArming));
        new AreaBusiness(deviceSerial)
                .armArea(number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        view.hideLoading();
                        view.onToggleSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        if (throwable instanceof SentinelsException) {
                            SentinelsException exception = (SentinelsException) throwable;
                            view.setupAlarmFail(exception.getError().getErrorMessage());
                        } else {
                            view.setupAlarmFail(throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void toggleItem(String deviceSerial, int number) {
        // This disarms the area. Success goes to onArmSuccess and failure to showToggleError.
        view.showLoading(view.getContext().getString(R.string.business_ah_kDisarming));
        new AreaBusiness(deviceSerial)
                .disarmArea(number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        view.hideLoading();
                        view.onArmSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        if (throwable instanceof SentinelsException) {
                            SentinelsException exception = (SentinelsException) throwable;
                            view.showToggleError(exception.getError().getErrorMessage());
                        } else {
                            view.showToggleError(throwable.getMessage());
                        }
                    }
                });

    }
}
