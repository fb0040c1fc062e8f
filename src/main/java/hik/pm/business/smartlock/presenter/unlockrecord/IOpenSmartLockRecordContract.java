/*
 * Contract between the open-door record screen and its presenter: the presenter loads, shows or
 * drops the records for a date, and the view renders them, shows errors and shows a loading toast.
 */
package hik.pm.business.smartlock.presenter.unlockrecord;

import android.content.Context;

import androidx.annotation.NonNull;

import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;
import hik.pm.service.coredata.smartlock.entity.OpenDoorLog;

import java.util.Date;
import java.util.List;

public interface IOpenSmartLockRecordContract {
    interface IOpenSmartLockRecordPresenter extends IBasePresenter {
        void loadRecords(Date date);
        void showRecords(Date date);
        void removeRecords(Date date);

        void disconnectBle();
    }

    interface IOpenSmartLockRecordView extends IBaseView<IOpenSmartLockRecordPresenter> {
        /**
         * more is true when further records remain for that date; the presenter passes the
         * negation of the record's isNoMore flag.
         */
        void showRecords(@NonNull List<OpenDoorLog.OpenDoorInfo> openDoorInfo, boolean more);

        void showError(String errorInfo, boolean isSessionExpired);

        Context getContext();

        void dismissLoading();

        /**
         * 显示 loading
         * @param description 提示语
         */
        void showLoading4(String description);
    }
}
