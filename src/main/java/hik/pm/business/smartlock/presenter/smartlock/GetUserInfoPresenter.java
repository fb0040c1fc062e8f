/*
 * Loads the users of a smart lock. startGetUserInfo resets the stored result and error, then
 * requests the user list in the background through GetUserInfoBusiness. Progress is shown either
 * as a loading dialog or as the list's refresh indicator, depending on showLoading. The subscriber
 * stores the result or the error in fields, and showResult renders them. isLoading stops
 * refreshUserInfo from turning on the indicator while a request is running. start() disposes the
 * pending subscriptions.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.ble.blelock.BleLockManager;
import hik.pm.business.smartlock.common.SmartLockType;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.corebusiness.smartlock.business.user.GetUserInfoBusiness;
import hik.pm.service.corebusiness.smartlock.error.SmartLockException;
import hik.pm.service.coredata.smartlock.entity.UserInfo;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.service.corerequest.smartlock.param.UserInfoSearchResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GetUserInfoPresenter implements IGetUserInfoContract.IGetUserInfoPersenter {
    /**
     * True from startGetUserInfo until showResult runs for that request.
     */
    private boolean isLoading = false;
    private IGetUserInfoContract.IGetUserInfoContarctView view;
    /**
     * At most one of searchResult and error is set per request. A throwable that is not a
     * SmartLockException leaves both null, so showResult only hides the indicator.
     */
    private UserInfoSearchResult searchResult;
    private ErrorPair error;
    private CompositeDisposable disposables;
    private BleLockManager bleLockManager;
    private GetUserInfoBusiness userInfoBusiness;
    /**
     * Chooses which indicator showResult hides: the dialog when true, the refresh state when
     * false.
     */
    private boolean showLoading;

    public GetUserInfoPresenter(IGetUserInfoContract.IGetUserInfoContarctView view, String netBoxSerial, String deviceSerial) {
        this.view = view;
        disposables = new CompositeDisposable();
        userInfoBusiness = new GetUserInfoBusiness();
    }


    @Override
    public void createBleLockManager() {
        // Created on demand with the activity context. disconnectBle does nothing until this has
        // run.
        bleLockManager = new BleLockManager(view.getActivityContext());
    }

    @Override
    public void disconnectBle() {
        if (bleLockManager != null) {
            bleLockManager.onStart();
        }
    }

    /**
     * @param showLoading 是否显示进度框，否则使用列表的加载状态
     */
    @Override
    public void startGetUserInfo(final String deviceSerial, final String userName, boolean showLoading, SmartLockType
            currentTabIndex) {
        isLoading = true;
        // Resetting before the request keeps a previous result or error from being rendered for
        // this one.
        searchResult = null;
        error = null;
        this.showLoading = showLoading;

        requestUserInfo(deviceSerial, userName);
    }

    @Override
    public void refreshUserInfo() {
        // Only switches the indicator on. The request itself comes from startGetUserInfo.
        if (view != null && !isLoading) {
            view.setRefreshing(true);
        }
    }

    /**
     * @param userName 删除该用户关联的所有智能锁
     */
    @Override
    public void removeUserInfo(String userName) {
        NetBoxDeviceStore.getInstance().removeSmartLockWithUserInfo(userName);
    }

    private void requestUserInfo(final String deviceSerial, final String userName) {
        disposables.add(
                userInfoBusiness.getUserList(deviceSerial, userName, view.isRefreshing())
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable)
                                    throws Exception {
                                if (showLoading) {
                                    view.showLoading(view.getActivityContext()
                                            .getString(R.string.business_sl_kGettingSmartLockUserInfo));
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<UserInfoSearchResult>() {
                            @Override
                            public void accept(UserInfoSearchResult userInfoSearchResult) throws Exception {
                                searchResult = userInfoSearchResult;
                                showResult(userName);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                if (throwable instanceof SmartLockException) {
                                    error = ((SmartLockException) throwable).getError();
                                }
                                showResult(userName);
                            }
                        })
        );
    }

    private void showResult(String userName) {
        isLoading = false;
        // isLoading is cleared before this check, so a result that arrives after the view closes
        // does not block later refreshes.
        if (!view.isActive()) {
            return;
        }

        if(showLoading) {
            view.hideLoading();
        } else {
            view.setRefreshing(false);
        }

        if (error != null) {
            view.showMessage(error.getDescription());

            // The empty view appears only when the store returns null for this user, not when it
            // returns an empty list.
            if (NetBoxDeviceStore.getInstance().getSmartLockListByUserInfo(userName) == null) {
                view.showEmptyView();
            }
        } else if (searchResult != null) {
            List<UserInfo> userList = searchResult.getUserInfoList();
            if (userList != null) {
                // An empty list is always shown with hasMore false. A null list shows nothing.
                if (userList.isEmpty()) {
                    view.showUserInfos(userList, false);
                } else {
                    view.showUserInfos(userList, searchResult.hasMore());
                }
            }
        }
    }

    @Override
    public void execute(Object... params) {

    }

    @Override
    public void start() {
        // After this, RxJava disposes any later request added to the composite as soon as it is
        // added.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
