package hik.pm.business.smartlock.presenter.smartlock;

import android.content.Context;

import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;
import hik.pm.service.coredata.smartlock.entity.UserValidTime;

/**
 * View and presenter contract for adding a lock user.
 */
public interface IAddUserInfoContract {

    interface IAddUserInfoView extends IBaseView<IAddUserInfoPresenter> {

        Context getContext();

        void setUserType(int type);

        void showProgress(String message);

        void onAddSuccess();

        void dismissProgress();

        int getAuthMode();
    }

    interface IAddUserInfoPresenter extends IBasePresenter {
        @Override
        void start();

        void addUser(String password, int type, UserValidTime time);

        void addUser(String password, int type, int authMode, UserValidTime time);

        /**
         * The overloads differ only by argument types. A String third argument selects this
         * name-and-number form, and an int selects the auth-mode form.
         */
        void addUser(String name, int type, String number, UserValidTime time);

        String getUserName();

        String getUserNumber();

        boolean isInputValid();
    }
}
