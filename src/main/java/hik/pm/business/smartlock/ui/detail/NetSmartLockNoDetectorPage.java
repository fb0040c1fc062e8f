package hik.pm.business.smartlock.ui.detail;

import hik.pm.business.smartlock.presenter.smartlock.ISmartLockDetailContract;

/**
 * The detail entries of a net-box lock whose box cannot relate detectors: no detector entry.
 */
public class NetSmartLockNoDetectorPage extends NetSmartLockPage {

    public NetSmartLockNoDetectorPage(SmartLockDetailActivity activity, ISmartLockDetailContract.ISmartLockDetailPresenter presenter) {
        super(activity, presenter, false, true);
    }
}
