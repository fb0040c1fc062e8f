/*
 * Contract for editing a user's valid time. The presenter loads the valid time and saves a
 * UserValidTime. The view shows and dismisses progress, opens the start time picker, and is told
 * when loading or saving succeeded.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import androidx.annotation.StringRes;

import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;
import hik.pm.service.coredata.smartlock.entity.UserValidTime;

public interface IUserValidTimeSettingContract {

    public interface IUserValidTimeSettingView extends IBaseView<IUserValidTimeSettingPresenter> {
        String getString(@StringRes int resId);
        void showStartTimePicker();
        void showProgress(String message);
        void dismissProgress();
        void onSaveSuccess();

        void loadValidTimeSuccess();
    }

    public interface IUserValidTimeSettingPresenter extends IBasePresenter {
        void loadValidTime();

        void saveValidTime(UserValidTime userValidTime);
    }
}
