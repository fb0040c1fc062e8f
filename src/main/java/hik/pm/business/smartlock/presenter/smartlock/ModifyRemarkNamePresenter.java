/*
 * Presenter that sends a new remark name for a lock user to the business layer and tells the view
 * how it went. modifyRemarkName builds one RxJava chain per call. The request runs on an IO thread
 * and the result arrives on the main thread. Each subscription goes into a shared
 * CompositeDisposable, and destroy disposes it so pending requests stop with the screen.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.common.SmartLockType;
import hik.pm.service.corebusiness.smartlock.business.user.ModifyRemarkNameBusiness;
import hik.pm.service.corebusiness.smartlock.error.SmartLockException;
import hik.pm.service.coredata.smartlock.entity.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ModifyRemarkNamePresenter implements IModifyRemarkNameContract.IModifyRemarkNamePresenter {

    private IModifyRemarkNameContract.IModifyRemarkNameView view;
    /**
     * Holds every request subscription so destroy can cancel them together; after disposal, RxJava
     * disposes any Disposable added later straight away.
     */
    private CompositeDisposable disposables;
    private ModifyRemarkNameBusiness business;

    public ModifyRemarkNamePresenter(IModifyRemarkNameContract.IModifyRemarkNameView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        business = new ModifyRemarkNameBusiness();
    }

    @Override
    public void start() {
    }

    @Override
    public void execute(Object... args) {

    }

    public void modifyRemarkName(
            final String serialNo,
            final String remarkName,
            final UserInfo mUserInfo,
            final SmartLockType smartLockType) {
        // Sends the user's current remark and user id from UserInfo along with the new name, so
        // mUserInfo must not be null.
        disposables.add(business.modifyRemarkName(
                serialNo, remarkName, mUserInfo.getUserRemark(), mUserInfo.getUserId())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs on the main thread because the subscribeOn that follows
                        // doOnSubscribe picks where subscription side effects run. The earlier
                        // subscribeOn(io) still decides where the request itself runs.
                        view.showLoading(view.getActivityContext().getString(R.string.business_sl_kModifying));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean response) throws Exception {
                        // The result is dropped when the view is no longer active, so a closed
                        // screen is never touched.
                        if (view.isActive()) {
                            view.hideLoading();
                            view.showModifySuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (view.isActive()) {
                            // A SmartLockException carries a message from the business layer. Any
                            // other throwable gets the fixed remark-failure string.
                            if (e instanceof SmartLockException) {
                                SmartLockException exception = (SmartLockException) e;
                                view.showModifyFailed(exception.getError().getErrorMessage());
                            } else {
                                view.showModifyFailed(view.getActivityContext().getString(R.string.business_sl_kModify_remark_fail));
                            }
                        }
                    }
                }));
    }

    @Override
    public void destroy() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
