/*
 * Declares the presenter and view pair for the sensor list of one lock. The presenter loads,
 * deletes and clears detectors by net box serial and lock serial. The view gets back a refreshing
 * flag, an empty or filled list, loading text, a load error state and a post-delete refresh.
 */
package hik.pm.business.smartlock.presenter.sensor;

import android.content.Context;
import android.view.MenuItem;

import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;
import hik.pm.service.coredata.smartlock.entity.SmartDetectorDevice;

import java.util.List;

public interface IGetSensorListContract {
    interface IGetSensorListPresenter extends IBasePresenter {
        @Override
        void start();

        void onMenuItemSelected(MenuItem item);

        void loadSensorList(String deviceSerial,String smartLockSerial);

        void deleteSensor(String deviceSerial,String smartLockSerial, SmartDetectorDevice device);

        void refreshDetectors(String deviceSerial);

        int getSensorCount(String deviceSerial);
    }

    interface IGetSensorListView extends IBaseView<IGetSensorListPresenter> {
        /**
         * Receives the list even when it is empty, because GetSensorListPresenter passes it on an
         * empty result.
         */
        void showEmptyView(List<SmartDetectorDevice> list);

        void showSensorList(List<SmartDetectorDevice> list);

        void setRefreshing(boolean refreshing);

        void showLoading(String message);

        void hideLoading();

        /**
         * The presenter uses this Context to resolve the deleting message.
         */
        Context getContext();

        void showLoadError();

        void refreshAfterDelete();

        void onMenuItemSelected(MenuItem item);
    }
}
