/*
 * Defines the view and presenter pair for a screen that shows one day's event records. The
 * presenter loads the records, either from a cache or freshly, and passes them to the view with a
 * flag that says whether more can be loaded.
 */
package hik.pm.business.accesscontrol.presenter.record;

import android.content.Context;

import androidx.annotation.NonNull;

import hik.pm.business.accesscontrol.presenter.IBasePresenter;
import hik.pm.business.accesscontrol.presenter.IBaseView;
import hik.pm.service.data.accesscontrol.entity.record.EventRecord;

import java.util.Date;
import java.util.List;

public interface EventRecordContract {
    interface IView extends IBaseView<IPresenter> {

        void showRecords(@NonNull List<EventRecord> recordList, boolean needLoadMore);

        void showErrorMessage(String message, boolean finishOnConfirm);

        Context getContext();
    }

    interface IPresenter extends IBasePresenter {

        void loadEvents(final Date date);

        void loadCachedEvents(final Date date);

        void clearEvents(Date date);
    }
}
