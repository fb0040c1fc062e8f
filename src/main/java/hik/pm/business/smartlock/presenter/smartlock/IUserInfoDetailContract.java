/*
 * Contract for a user detail screen. The presenter deletes the user for an int user type. The view
 * shows loading and resolves strings by resource id through two methods. It can be told to finish
 * outright or through finishIfNoVerifyData.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import android.content.Context;

import androidx.annotation.StringRes;

import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;

public interface IUserInfoDetailContract {

    public interface IUserInfoDetailView extends IBaseView<IUserInfoDetailPresenter> {
        String getString(int resId);

        Context getContext();

        void hideLoading();

        void showLoading(String loadingText);

        void finishIfNoVerifyData();

        String getResString(int resId);

        void finish();
    }

    public interface IUserInfoDetailPresenter extends IBasePresenter {
        void deleteUser(int userType);
    }
}
