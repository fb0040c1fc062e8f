/*
 * Contract for saving silent-mode settings. saveSilentInfo sends a SilentInfo for a device serial
 * and a user name. The view resolves strings by id, shows and hides loading, and then reports
 * success and finishes.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;
import hik.pm.service.coredata.smartlock.entity.SilentInfo;

public interface ISilentSetContract {
    interface ISilentSetView extends IBaseView<ISilentSetPresenter> {
        String resolveString(int keyId);
        void showLoading(String loadingText);
        void hideLoading();
        void showSaveSuccessAndFinish();
    }

    interface ISilentSetPresenter extends IBasePresenter {
        void saveSilentInfo(String deviceSerial, String userName, SilentInfo silentInfo);
    }
}
