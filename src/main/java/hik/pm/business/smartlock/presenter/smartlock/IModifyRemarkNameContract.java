package hik.pm.business.smartlock.presenter.smartlock;

import android.content.Context;

import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;

public interface IModifyRemarkNameContract {

    public interface IModifyRemarkNameView extends IBaseView<IModifyRemarkNamePresenter> {
        Context getContext();
        void showProgress(String message);
        void dismissProgress();
        /**
         * Called with the new name. Closing the screen is a separate step through finishView.
         */
        void onModifySuccess(String name);
        void finishView();
    }

    public interface IModifyRemarkNamePresenter extends IBasePresenter {
    }
}
