/*
 * Contract for changing a user's remark name. modifyRemarkName takes the device serial, the new
 * name, the UserInfo being changed and the SmartLockType. The view reports loading, success or a
 * failure message. The presenter also declares destroy beside the methods it inherits from
 * IBasePresenter.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import hik.pm.business.smartlock.common.SmartLockType;
import hik.pm.service.coredata.smartlock.entity.UserInfo;

import android.content.Context;

import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;

public interface IModifyRemarkNameContract {

    public interface IModifyRemarkNameView extends IBaseView<IModifyRemarkNamePresenter> {
        Context getActivityContext();

        void hideLoading();

        void showLoading(String message);

        void showModifyFailed(String message);

        void showModifySuccess();
    }

    public interface IModifyRemarkNamePresenter extends IBasePresenter {
        void modifyRemarkName(String serialNo, String remarkName, UserInfo mUserInfo, SmartLockType smartLockType);

        void destroy();
    }
}
