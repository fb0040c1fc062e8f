/*
 * Pairs the alarm host detail screen's view with its presenter: the view exposes loading, error,
 * empty and content display calls plus a Context, while the presenter adds nothing beyond
 * IMvpBasePresenter.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import android.content.Context;

import hik.pm.business.alarmhost.model.entity.RemoteCtrlCap;
import hik.pm.business.alarmhost.presenter.area.AlarmAreaViewModel;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

import java.util.ArrayList;
import java.util.List;

public interface IAlarmHostContract {
    interface IAlarmHostDetailView extends IMvpBaseView<IAlarmHostDetailPresenter> {
        void dismissLoading();

        void showErrorMessage(String message);

        void showName(String name);

        void showAlarmAreas(List<AlarmAreaViewModel> alarmAreas);

        void showSubSystemInfo();

        void showAlarmHostInfo();

        /**
         * Takes a list of plain objects, so one call can carry items of different types.
         */
        void showRemoteControls(List<Object> remoteControls);

        void showAbility();

        void showNoData();

        void showItems(ArrayList<Object> items);

        void showEmpty();

        void showLoading();

        void hideInfo();

        /**
         * Receives the remote-control capability object itself rather than derived values.
         */
        void showRemoteCtrlCap(RemoteCtrlCap remoteCtrlCap);

        Context getContext();
    }

    interface IAlarmHostDetailPresenter extends IMvpBasePresenter {

    }
}
