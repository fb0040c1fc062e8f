package hik.pm.business.smartlock.presenter.smartlock;

import android.content.Context;

import hik.pm.business.smartlock.common.SmartLockType;
import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;
import hik.pm.service.coredata.smartlock.entity.UserInfo;

import java.util.List;

public interface IGetUserInfoContract {
    /**
     * Implementing classes refer to these type names exactly as spelt, so a rename has to update
     * them too.
     */
    interface IGetUserInfoContarctView extends IBaseView<IGetUserInfoPersenter> {
        void setLoading(boolean isLoading);

        /**
         * hasMore travels with each list, so the view can decide whether to offer loadMoreUsers.
         */
        void showUserList(List<UserInfo> userInfoList, boolean hasMore);

        void showEmptyView();

        void notifyDataChanged();

        Context getContext();

        void showProgress(String message);

        boolean isLoadingMore();
    }

    interface IGetUserInfoPersenter extends IBasePresenter {
        /**
         * The same module number is what loadLocalUserList takes, so both calls address the same
         * lock module.
         */
        void loadUserList(String repeatSubmit, String moduleNo, boolean forceLoading, SmartLockType type);
        void loadLocalUserList(String moduleNo);
        void refreshUserList();
        void loadMoreUsers();
        void cancelLoad();
    }
}
