/*
 * Defines the view and presenter for renaming an output trigger. Progress and messages are passed
 * as already-resolved text, and the view's getContext lets the presenter look those strings up
 * from resources.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

import android.content.Context;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;
import hik.pm.service.coredata.alarmhost.entity.Output;

public interface IModifyTriggerNameContract {
    interface IModifyTriggerNamePresenter extends IMvpBasePresenter {

        void modifyTriggerName(String serialNumber, Output trigger, String newName);
    }

    interface IModifyTriggerNameView extends IMvpBaseView<IModifyTriggerNamePresenter> {
        void showProgress(String msg);

        void hideProgress();

        void showMessage(String string);

        Context getContext();
    }
}
