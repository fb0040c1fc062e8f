/*
 * Contract implemented by LinkedCameraPresenter for removing a camera link. unlinkCamera takes the
 * link serial and a device password. The view supplies strings, shows loading and error toasts,
 * and is told through onCameraDataChanged after a successful unlink.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import androidx.annotation.StringRes;

import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;

public interface ILinkedCameraContract {

    public interface ILinkedCameraView extends IBaseView<ILinkedCameraPresenter> {
        String getString(int resId);

        void hideLoading();

        void onCameraDataChanged();

        void showLoading(String content);

        String getStringById(int id);

        void showErrorToast(String errorMsg);
    }

    public interface ILinkedCameraPresenter extends IBasePresenter {

        void unlinkCamera(String linkSerial, String strDevicePwd);
    }
}
