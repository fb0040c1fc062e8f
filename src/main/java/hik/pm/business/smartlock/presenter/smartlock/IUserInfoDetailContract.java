package hik.pm.business.smartlock.presenter.smartlock;

import android.content.Context;

import androidx.annotation.StringRes;

import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;

public interface IUserInfoDetailContract {

    public interface IUserInfoDetailView extends IBaseView<IUserInfoDetailPresenter> {
        String getString(@StringRes int resId);
        Context getContext();
        void showProgress(String message);
        void dismissProgress();
        void onDeleteSuccess();
    }

    public interface IUserInfoDetailPresenter extends IBasePresenter {
        /**
         * position indexes whatever list the view shows. Nothing here bounds it.
         */
        void onItemSelected(int position);
    }
}
