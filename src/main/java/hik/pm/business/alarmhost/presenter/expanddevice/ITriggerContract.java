/*
 * Contract for saving an output trigger's on/off flag on a device found by serial number. The view
 * can show progress from either a resource id or text, and its getString lets the presenter
 * resolve resources.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;
import hik.pm.service.coredata.alarmhost.entity.Output;

public interface ITriggerContract {
    interface ITriggerPresenter extends IMvpBasePresenter {
        void saveTrigger(String serialNumber, Output trigger, boolean openFlag);
    }

    interface ITriggerView extends IMvpBaseView<ITriggerPresenter> {
        void showProgress(int msg);

        void showProgress(String msg);

        void hideProgress();

        void showMessage(String string);

        void finishPage();

        String getString(int resId);
    }
}
