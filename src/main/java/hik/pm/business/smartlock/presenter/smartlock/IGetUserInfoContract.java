/*
 * Contract for the smart lock user list. The presenter creates a Bluetooth lock manager, fetches
 * users with startGetUserInfo for a device serial, a user name and a SmartLockType, and refreshes
 * or removes entries. The view renders a List<UserInfo> with a flag for loading more, a
 * pull-to-refresh state it can report and set, and an empty view.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import android.content.Context;

import hik.pm.business.smartlock.common.SmartLockType;
import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;
import hik.pm.service.coredata.smartlock.entity.UserInfo;

import java.util.List;

public interface IGetUserInfoContract {
    interface IGetUserInfoContarctView extends IBaseView<IGetUserInfoPersenter> {
        void showEmptyView();

        Context getActivityContext();

        void hideLoading();

        boolean isRefreshing();

        void setRefreshing(boolean isRefresh);

        void showLoading(String message);

        void showUserInfos(List<UserInfo> userInfoList, boolean isLoadMore);
    }

    interface IGetUserInfoPersenter extends IBasePresenter {
        void createBleLockManager();

        void disconnectBle();

        void refreshUserInfo();

        void removeUserInfo(String userName);

        void startGetUserInfo(String deviceSerial, String userName, boolean showLoading, SmartLockType currentTabIndex);
    }
}
