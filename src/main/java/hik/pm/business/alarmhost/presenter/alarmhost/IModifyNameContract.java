/*
 * Contract for renaming a host: the presenter sends a new name for a serial, and the view shows
 * progress, success or a message.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import android.content.Context;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

public interface IModifyNameContract {
    interface IModifyNameView extends IMvpBaseView<IModifyNamePresenter> {
        void showMessage(String message);
        void hideLoading();

        void showSuccess(String msg);

        void showLoadingMessage(String str);
        /**
         * ModifyNamePresenter reads its progress and success strings through this Context.
         */
        Context getContext();
    }

    interface IModifyNamePresenter extends IMvpBasePresenter {
        void modifyName(String deviceSerial, String newName);
    }
}
