package hik.pm.business.smartlock.presenter.smartlock;

import android.content.Context;

import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;

/**
 * Contract for configuring a camera linked to the lock. The presenter declares nothing beyond the
 * base presenter.
 */
public interface IConfigLinkedDeviceContract {

    public interface IConfigLinkedDeviceView extends IBaseView<IConfigLinkedDevicePresenter> {
        /**
         * The camera serial and the channel ID are passed as separate strings.
         */
        void showLinkedCamera(String cameraSerial, String channelId);
        void finishConfig();
        Context getContext();
        void showProgress(String message);
        void dismissProgress();
    }

    public interface IConfigLinkedDevicePresenter extends IBasePresenter {
    }
}
