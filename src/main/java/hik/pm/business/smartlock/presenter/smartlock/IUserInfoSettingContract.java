package hik.pm.business.smartlock.presenter.smartlock;

import android.content.Context;

import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;
import hik.pm.service.coredata.smartlock.entity.TimeSegment;

public interface IUserInfoSettingContract {

    public interface IUserInfoSettingView extends IBaseView<IUserInfoSettingPresenter> {
        Context getContext();
        void setUserName(String name);
        void showProgress(String message);
        void dismissProgress();
        void onSaveSuccess();
        void showDeleteDialog();
        void hideDeleteDialog();
    }

    public interface IUserInfoSettingPresenter extends IBasePresenter {
        void loadUserInfo();
        void setTimeSegment(TimeSegment timeSegment);
        void save();
        /**
         * save returns nothing, so input is checked separately through isDataValid.
         */
        boolean isDataValid();
        void deleteUser();
    }
}
