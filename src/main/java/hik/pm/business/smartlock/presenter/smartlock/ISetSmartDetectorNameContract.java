package hik.pm.business.smartlock.presenter.smartlock;

import android.content.Context;

import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;

/**
 * Contract for renaming a smart detector. Errors arrive as an int ID through showErrorMessage, and
 * success carries the applied name.
 */
public interface ISetSmartDetectorNameContract {

    public interface ISetSmartDetectorNameView extends IBaseView<ISetSmartDetectorNamePresenter> {
        Context getContext();
        void showProgress(String message);
        void dismissProgress();
        void onSetNameSuccess(String name);
        void showErrorMessage(int id);
    }

    public interface ISetSmartDetectorNamePresenter extends IBasePresenter {
    }
}
