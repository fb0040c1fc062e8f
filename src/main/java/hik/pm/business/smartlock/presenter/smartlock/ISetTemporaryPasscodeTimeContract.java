package hik.pm.business.smartlock.presenter.smartlock;

import android.content.Context;

import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;

public interface ISetTemporaryPasscodeTimeContract {

    public interface ISetTemporaryPasscodeTimeView extends IBaseView<ISetTemporaryPasscodeTimePresenter> {
        Context getContext();
        /**
         * Start and end arrive already as strings, so the view only displays them.
         */
        void showTime(String start, String end);
        void showErrorMessage(int id);
        void showProgress(String progress);
        void dismissProgress();
    }

    public interface ISetTemporaryPasscodeTimePresenter extends IBasePresenter {
    }
}
