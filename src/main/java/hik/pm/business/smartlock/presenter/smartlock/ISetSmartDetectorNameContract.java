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

        void hideLoading();

        void showLoading(String msg);

        void showSuccessToast(String msg);
    }

    public interface ISetSmartDetectorNamePresenter extends IBasePresenter {
        void modifyDetectorName(String boxSerial, String detectorSerial, String detectorNameBak, String detectorNameNew);

        void destroy();
    }
}
