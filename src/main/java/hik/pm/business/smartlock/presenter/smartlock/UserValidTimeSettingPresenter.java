/*
 * Loads and saves a smart lock user's valid-time window through UserValidTimeSettingBusiness,
 * reporting progress and results to the view. The caller first passes the lock serial, user id,
 * user type and door number through execute, then calls loadValidTime or saveValidTime, which use
 * those fields. Each request runs its business call on the io scheduler, shows progress on the
 * main thread when it subscribes, and delivers success or an error message on the main thread.
 * Every subscription goes into one CompositeDisposable, which start disposes.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import hik.pm.business.smartlock.R;
import hik.pm.service.corebusiness.smartlock.business.user.UserValidTimeSettingBusiness;
import hik.pm.service.corebusiness.smartlock.error.SmartLockException;
import hik.pm.service.coredata.smartlock.entity.UserValidTime;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class UserValidTimeSettingPresenter implements IUserValidTimeSettingContract.IUserValidTimeSettingPresenter {

    private IUserValidTimeSettingContract.IUserValidTimeSettingView view;
    /**
     * Holds every subscription made by loadValidTime and saveValidTime so that start can cancel
     * them together.
     */
    private CompositeDisposable disposables;

    private String serialNo;
    private String userId;
    private int userType;
    private int doorNo;
    private UserValidTimeSettingBusiness business;

    public UserValidTimeSettingPresenter(IUserValidTimeSettingContract.IUserValidTimeSettingView iView) {
        view = iView;
        disposables = new CompositeDisposable();
        business = new UserValidTimeSettingBusiness();
    }

    /**
     * Arguments are read by position and cast directly, so callers must pass at least four values
     * in this order, two Strings and then two Integers, or a ClassCastException or
     * ArrayIndexOutOfBoundsException is thrown; it must run before loading or saving, which read
     * these fields.
     */
    @Override
    public void execute(Object... objects) {
        serialNo = (String) objects[0];
        userId = (String) objects[1];
        userType = (int) objects[2];//暂未使用
        doorNo = (int) objects[3];
    }

    @Override
    public void loadValidTime() {
        // The first subscribeOn keeps the business call on the io scheduler, while the later
        // mainThread subscribeOn makes the doOnSubscribe progress callback run on the main thread
        // before the work starts.
        disposables.add(business.getValidTime(serialNo, userId, doorNo)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress("");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserValidTime>() {
                               @Override
                               public void accept(UserValidTime userValidTime) throws Exception {
                                   // Skips every UI update if the view is no longer active when
                                   // the result arrives.
                                   if (view.isActive()) {
                                       view.dismissProgress();
                                       view.loadValidTimeSuccess();
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        if (view.isActive()) {
                                            view.dismissProgress();
                                            // Lock-specific errors carry their own description;
                                            // any other failure falls back to a generic
                                            // fetch-failure string.
                                            if (throwable instanceof SmartLockException) {
                                                view.showMessage(((SmartLockException) throwable).getError().getDescription());
                                            } else {
                                                view.showMessage(view.getString(R.string.business_sl_kGetFailed));
                                            }
                                        }
                                    }
                                }));
    }

    @Override
    public void saveValidTime(UserValidTime userValidTime) {
        // Passes the weekday availability, daily start and end times, and start and end dates from
        // the given UserValidTime; a null argument throws before any subscription is made.
        disposables.add(business.configValidTime(serialNo, userId, doorNo, userValidTime.getWeekAvail(),
                userValidTime.getStartTime(), userValidTime.getEndTime(), userValidTime.getStartDate(),userValidTime.getEndDate())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress(view.getString(R.string.business_sl_kSaving));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean aBoolean) throws Exception {
                                   if (view.isActive()) {
                                       view.dismissProgress();
                                       view.onSaveSuccess();
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // As with loading, results that arrive after the view
                                        // stops being active are dropped without dismissing
                                        // progress or showing a message.
                                        if (view.isActive()) {
                                            view.dismissProgress();
                                            if (throwable instanceof SmartLockException) {
                                                view.showMessage(((SmartLockException) throwable).getError().getDescription());
                                            } else {
                                                view.showMessage(view.getString(R.string.business_sl_kModify_remark_fail));
                                            }
                                        }
                                    }
                                }));
    }

    @Override
    public void start() {
        // Once disposed, a CompositeDisposable disposes any disposable added later at once, so
        // requests made after this call are disposed as soon as they are added.
        if (null != disposables && !disposables.isDisposed()) disposables.dispose();
    }
}
