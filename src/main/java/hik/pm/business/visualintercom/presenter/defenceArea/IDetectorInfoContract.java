/*
 * Defines the detector-zone screen contract. The view adds resource-id toasts, a Context and
 * success callbacks for rename and delete, and the presenter adds capability checks plus zone
 * rename and delete requests.
 */
package hik.pm.business.visualintercom.presenter.defenceArea;

import android.content.Context;

import hik.pm.business.visualintercom.presenter.IBasePresenter;
import hik.pm.business.visualintercom.presenter.IBaseView;
import hik.pm.service.coredata.detector.Zone;

public interface IDetectorInfoContract {
    interface IDetectorInfoView extends IBaseView<IDetectorInfoPresenter> {
        void showToastById(int resId);

        /**
         * DetectorInfoPresenter uses this to read localized strings.
         */
        Context getContext();

        void onModifyZoneSuccess();

        void onDeleteZoneSuccess();
    }

    interface IDetectorInfoPresenter extends IBasePresenter {
        boolean isSmartProductSupported();

        boolean isIsapiSupported();

        boolean isAreaNameModifiable();

        void modifyZoneName(int seq, Zone zone);

        void deleteZone(Zone zone);
    }
}
