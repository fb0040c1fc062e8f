/*
 * Pairs the doorbell detail view with its presenter: the presenter reports IP address and TF-card
 * text through showDeviceStatus, and uses getContext for string lookup and to open the video page.
 */
package hik.pm.business.doorbell.presenter.detail;

import android.content.Context;

import hik.pm.business.doorbell.util.IBasePresenter;
import hik.pm.business.doorbell.util.IBaseView;

public interface IDoorbellDetailContract {
    interface IDoorbellDetailView extends IBaseView<IDoorbellDetailPresenter> {
        void showDeviceStatus(String ipAddress, String tfCardStatus);

        Context getContext();

        void resetView();
    }

    interface IDoorbellDetailPresenter extends IBasePresenter {
        void queryTFCardStatus();

        void startLiveVideo();

        void startPlaybackVideo();

        String getDeviceName();
    }
}
