/*
 * Declares the view and presenter interfaces for the doorbell settings screen; the presenter
 * drives the view's show, hide and error methods with device state and request results.
 */
package hik.pm.business.doorbell.presenter.config;

import android.content.Context;

import hik.pm.business.doorbell.util.IBasePresenter;
import hik.pm.business.doorbell.util.IBaseView;

public interface IDoorbellConfigContract {
    interface IDoorbellConfigView extends IBaseView<IDoorbellConfigPresenter> {
        void showVersion(String version);

        void showVersionWithUpgrade(String version, boolean isUpgrade);

        void showArmingState(boolean isOn);

        void showDeviceInfo();

        void showArmingError(String errorMessage);

        void showFormatSuccess();

        /**
         * Used by the presenter to start activities and to build network and upgrade requests.
         */
        Context getContext();

        void showUpgradeAvailable();

        void showDeleteSuccess();

        void showDeviceName(String name);

        /**
         * Shows the TF card format progress.
         * @param percent progress in percent
         **/
        void showFormatProgress(int percent);
        /**
         * Pairs with showFormatProgress; the presenter calls it when format polling finishes or
         * fails.
         */
        void hideFormatProgress();

    }

    interface IDoorbellConfigPresenter extends IBasePresenter {
        void setArming(boolean isOn);

        void modifyDeviceName();

        void refreshDeviceName();

        String getSerialNo2();

        String getDeviceType();

        String getVersion3();

        boolean hasTfCard();

        void checkTfCardAndFormat();

        void startNetworkConfig();

        void deleteDevice();

        void checkUpgrade();

        void upgradeDevice();

        /**
         * Lifecycle hooks; DoorbellConfigPresenter leaves both empty.
         */
        void onResume();

        void onPause();

        void cancelFormatProgress();
    }
}
