/*
 * Contract for a user's settings screen. The presenter sets a TimeSegment, reads the visitor time,
 * modifies or deletes the user, and reports whether Bluetooth is connected. The view shows
 * loading, delete success or an error text, and refreshes its late-warning and time-segment
 * sections.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import android.content.Context;

import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;
import hik.pm.service.coredata.smartlock.entity.TimeSegment;

public interface IUserInfoSettingContract {

    public interface IUserInfoSettingView extends IBaseView<IUserInfoSettingPresenter> {
        Context getActivityContext();

        void hideLoading();

        void refreshLateWarning();

        void refreshTimeSegment();

        void showDeleteFailed(String error);

        void showDeleteSuccess();

        void showLoading(String msg);
    }

    public interface IUserInfoSettingPresenter extends IBasePresenter {
        void setTimeSegment(TimeSegment timeSegment);

        void deleteUser();

        void getVisitorTime();

        boolean isBleConnected();

        void modifyUser();
    }
}
