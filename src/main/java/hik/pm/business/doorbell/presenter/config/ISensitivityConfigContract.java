/*
 * Declares the sensitivity settings contract: the view has one display method each for high,
 * medium and low sensitivity, each taking an int, while the presenter adds nothing.
 */
package hik.pm.business.doorbell.presenter.config;

import hik.pm.business.doorbell.util.IBasePresenter;
import hik.pm.business.doorbell.util.IBaseView;

public interface ISensitivityConfigContract {
    interface ISensitivityConfigView extends IBaseView<ISensitivityConfigPresenter> {
        void showHighSensitivity(int result);

        void showMediumSensitivity(int level);

        void showLowSensitivity(int sensitivity);

    }

    interface ISensitivityConfigPresenter extends IBasePresenter {

    }
}
