/*
 * Declares the volume settings contract: the view shows a value for a volume type, and the
 * presenter loads, sets, applies by type and percent, and previews volume.
 */
package hik.pm.business.doorbell.presenter.config;

import hik.pm.business.doorbell.util.IBasePresenter;
import hik.pm.business.doorbell.util.IBaseView;

public interface IVolumeConfigContract {
    interface IVolumeConfigView extends IBaseView<IVolumeConfigPresenter> {
        void showVolume(int type, int value);


    }

    interface IVolumeConfigPresenter extends IBasePresenter {
        void setVolume(int value);

        void applyVolume(int type,int percent);

        void loadVolume();

        void previewVolume(int volumeType);

    }
}
