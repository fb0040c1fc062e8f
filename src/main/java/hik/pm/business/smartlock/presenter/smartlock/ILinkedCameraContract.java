package hik.pm.business.smartlock.presenter.smartlock;

import androidx.annotation.StringRes;

import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;

public interface ILinkedCameraContract {

    public interface ILinkedCameraView extends IBaseView<ILinkedCameraPresenter> {
        void onUnlinkSuccess();
        void showProgress(String message);
        void dismissProgress();
        /**
         * Lets the presenter resolve string resources without holding a Context.
         */
        String getString(@StringRes int resId);
    }

    public interface ILinkedCameraPresenter extends IBasePresenter {
        /**
         * Takes the link serial and the device password. Progress and the result come back through
         * the view.
         */
        void unlinkCamera(String linkSerial, String strDevicePwd);
    }
}
