/*
 * Contract implemented by GetVisitorListPresenter for the visitor temporary password screen. The
 * presenter also calls isActive and showMessage, which this view inherits from IBaseView. It
 * overrides start and execute, which come from IBasePresenter.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import android.content.Context;

import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;
import hik.pm.service.coredata.smartlock.entity.TemporaryPassword;

import java.util.List;

public interface IGetVisitorListContract {
    interface IGetVisitorListView extends IBaseView<IGetVisitorListPresenter> {
        Context getContext();

        void showVisitorList(List<TemporaryPassword> passwords);

        void hideLoading();

        void onDeleteSucceed();

        void setRefreshing(boolean refreshing);

        /**
         * GetVisitorListPresenter passes null here when the server returns no list, so
         * implementations must accept null as well as an empty list.
         */
        void showEmptyList(List<TemporaryPassword> passwords);

        void showLoading(String msg);

        void showReloadView();

        void showError(String message);
    }

    interface IGetVisitorListPresenter extends IBasePresenter {
        void loadVisitorList(String deviceSerial, String moduleNo);

        void deleteVisitorPassword(String deviceSerial, String moduleNumber, TemporaryPassword password);


        /**
         * The key is the module number that loadVisitorList uses when reading the SmartLockStore
         * cache.
         */
        void removeLocalVisitorList(String storeKey);
    }
}
