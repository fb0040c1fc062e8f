package hik.pm.business.smartlock.ui.detail;

import hik.pm.business.smartlock.presenter.smartlock.ISmartLockDetailContract;

/**
 * The detail entries of a lock behind an indoor station: its users and visitor passcodes (the
 * station has no detectors or linked camera of the lock).
 */
public class VisualIntercomSmartLockPage extends NetSmartLockPage {

    public VisualIntercomSmartLockPage(SmartLockDetailActivity activity, ISmartLockDetailContract.ISmartLockDetailPresenter presenter) {
        super(activity, presenter, false, false);
    }
}
