package com.hikvision.cloudlink.app.presentation;

import android.content.Intent;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

/**
 * The application's presenter and the start screen that it serves.
 */
public interface IAppContract {

    interface IView extends IMvpBaseView<IMvpBasePresenter> {
    }

    interface IPresenter extends IMvpBasePresenter {
        void attachView(IView view);

        void detachView();

        void setFromNotify(boolean fromNotify);

        /**
         * Keeps a start from a push notification; true when the intent is one.
         */
        boolean handleNotifyIntent(Intent intent);

        /**
         * True until the app has been launched once (and again after a re-login).
         */
        boolean needInitPush();

        /**
         * Opens the page of the kept notification.
         */
        void handleEzvizNotify();

        void setLaunched(boolean launched);

        void onRelogin();

        /**
         * Keeps a shared-project link found on the clipboard, as the deep link does.
         */
        void checkClipboard();
    }
}
