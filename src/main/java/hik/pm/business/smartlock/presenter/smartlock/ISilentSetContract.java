package hik.pm.business.smartlock.presenter.smartlock;

import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;
import hik.pm.service.coredata.smartlock.entity.SilentInfo;

public interface ISilentSetContract {

    interface ISilentSetView extends IBaseView<ISilentSetPresenter> {

        void showProgress(String progress);

        void onSaveSuccess();

        void dismissProgress();

        String getString(int resId);
    }

    interface ISilentSetPresenter extends IBasePresenter {
        /**
         * The whole SilentInfo is sent in one call. The outcome is reported through onSaveSuccess
         * or a message.
         */
        void saveSilentSetting(String deviceSerial, String moduleNo, SilentInfo silentInfo);
    }
}
