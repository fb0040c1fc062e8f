/*
 * Loads one device's event records for a given day and passes them to the view. init must run
 * first, because it looks up the device by serial and builds the RecordBusiness that loadEvents
 * calls. Records are keyed by the formatted date in the shared EventRecordManager singleton:
 * loadCachedEvents reads that cache first, and clearEvents removes a day from it. loadEvents
 * fetches through the business layer and delivers its result on the Android main thread.
 */
package hik.pm.business.accesscontrol.presenter.record;

import hik.pm.business.accesscontrol.R;
import hik.pm.business.accesscontrol.util.FormatUtil;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.business.accesscontrol.record.RecordBusiness;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.data.accesscontrol.entity.device.AccessControlDevice;
import hik.pm.service.data.accesscontrol.store.AccessControlDeviceManager;
import hik.pm.service.data.accesscontrol.store.EventRecordManager;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Date;

public class EventRecordPresenter implements EventRecordContract.IPresenter {
    private EventRecordContract.IView view;

    private AccessControlDevice device;

    private RecordBusiness business;

    public EventRecordPresenter(EventRecordContract.IView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void loadEvents(Date date) {
        // The formatted date is this day's cache key. It is captured as final so that both
        // callbacks can query the manager for the same day after the request finishes.
        final String dailyKey = FormatUtil.formatDate(date);
        String loadingText = view.getContext().getString(R.string.business_access_control_kSearching);
        view.showLoading(loadingText);
        business.loadEventRecords(date)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<EventRecordManager.DailyEventRecordCollection>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(EventRecordManager.DailyEventRecordCollection collection) {
                        handleLoaded(collection);
                    }

                    void handleLoaded(EventRecordManager.DailyEventRecordCollection collection) {
                        // The view may already be gone when the asynchronous result arrives, so
                        // updates are skipped unless the view still reports itself active.
                        if (view.isActive()) {
                            view.hideLoading();
                            // needLoadMore comes from the manager's staleness flag for this day,
                            // not from the returned collection.
                            boolean needLoadMore = EventRecordManager.getInstance()
                                    .isDailyRecordCollectionStale(dailyKey);
                            view.showRecords(collection.getRecords(), needLoadMore);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view.isActive()) {
                            view.hideLoading();
                            // The error dialog closes the screen only when there is nothing
                            // current to show: either no cached collection exists for the day, or
                            // the cached one is marked stale. For example, a first load that fails
                            // with an empty cache gives true. A failed reload over a fresh cached
                            // day gives false, so the screen stays open.
                            boolean finishOnConfirm =
                                    EventRecordManager.getInstance().getDailyRecordCollection(dailyKey) == null ||
                                    EventRecordManager.getInstance().isDailyRecordCollectionStale(dailyKey);
                            // The throwable is treated as a SentinelsException so that its
                            // ErrorPair can supply the text to display.
                            ErrorPair pair = ((SentinelsException) throwable).getError();
                            view.showErrorMessage(pair.getDescription(), finishOnConfirm);
                        }
                    }
                });
    }

    @Override
    public void loadCachedEvents(Date date) {
        EventRecordManager eventRecordManager = EventRecordManager.getInstance();
        // A cached day is shown straight away with no request, and needLoadMore is the inverse of
        // the collection's loadedAll flag. A day that is not cached goes through loadEvents, which
        // also shows the searching indicator.
        if (eventRecordManager.hasDailyRecordCollection(FormatUtil.formatDate(date))) {
            EventRecordManager.DailyEventRecordCollection collection =
                    eventRecordManager.getDailyRecordCollection(FormatUtil.formatDate(date));
            if (collection != null) {
                view.showRecords(collection.getRecords(), !collection.isLoadedAll());
            }
        } else {
            loadEvents(date);
        }
    }

    @Override
    public void clearEvents(Date date) {
        EventRecordManager.getInstance().removeDailyRecordCollection(FormatUtil.formatDate(date));
    }

    @Override
    public void release() {

    }

    @Override
    public void init(Object... params) {
        // init reads the device serial from its first argument; any further arguments are ignored.
        String deviceSerial = (String) params[0];
        device = AccessControlDeviceManager.getInstance().findDeviceBySerialNo(deviceSerial);
        business = new RecordBusiness(device);
    }
}
