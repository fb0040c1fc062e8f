/*
 * Contract for creating a visitor's temporary passcode. generatePasscode sends the box serial, a
 * random value, the visitor name, start and end time strings, a times string, the lock id and
 * serial, and the temporary password id. The view receives the resulting integer code through
 * onPasscodeCreated. loadVisitorInfo lets the presenter fill the screen, and setDateRange hands
 * the view minimum and maximum date strings.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import android.content.Context;

import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;

public interface ISetTemporaryPasscodeTimeContract {

    public interface ISetTemporaryPasscodeTimeView extends IBaseView<ISetTemporaryPasscodeTimePresenter> {
        Context getContext();

        void hideLoading();

        void onPasscodeCreated(int userCode);

        void showError(String message);

        void showLoading(String msg);

        void setDateRange(String minDate, String maxDate);
    }

    public interface ISetTemporaryPasscodeTimePresenter extends IBasePresenter {
        void generatePasscode(String boxSerial, String random, String visitorName, String startTime, String endTime, String times, int lockId, String lockSerial, int temporaryPasswordId);

        void loadVisitorInfo();

        void destroy();
    }
}
