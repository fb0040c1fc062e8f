/*
 * Contract for saving a late-alert setting on a device. setLateAlert sends a defence string, a
 * year, a list of day numbers, start and end date strings and an enable flag. The view shows and
 * dismisses progress and receives a success callback.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import android.content.Context;

import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;

import java.util.List;

public interface ISetLateAlertContract {

    interface ISetLateAlertPresenter extends IBasePresenter {
        void setLateAlert(String deviceSerial, String defence, int year, List<Integer> day, String startDate, String endDate, boolean enable);

        void destroy();
    }

    interface ISetLateAlertView extends IBaseView<ISetLateAlertPresenter> {
        Context getContext();
        void showProgress(String progress);
        void dismissProgress();
        void onSetLateAlertSuccess();
    }
}
