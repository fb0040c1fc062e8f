/*
 * Presenter that shows a lock's open-door records for one date at a time. showRecords serves a
 * date from OpenDoorLogStore when that date, formatted by FormatUtil, is marked loaded. Otherwise
 * it calls loadRecords, which fetches through SmartLockDetailBusiness using the serial and verify
 * code given at construction. Fetch subscriptions are collected in one CompositeDisposable, which
 * start disposes.
 */
package hik.pm.business.smartlock.presenter.unlockrecord;

import androidx.annotation.NonNull;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.ble.blelock.BleLockManager;
import hik.pm.business.smartlock.common.widget.FormatUtil;
import hik.pm.service.corebusiness.smartlock.business.detail.SmartLockDetailBusiness;
import hik.pm.service.corebusiness.smartlock.error.SmartLockException;
import hik.pm.service.coredata.smartlock.store.OpenDoorLogStore;
import hik.pm.tool.utils.CheckUtil;
import hik.pm.tool.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public class OpenSmartLockRecordPresenter implements IOpenSmartLockRecordContract.IOpenSmartLockRecordPresenter {
    private final IOpenSmartLockRecordContract.IOpenSmartLockRecordView view;
    private BleLockManager bleLockManager;
    private CompositeDisposable disposables;
    private SmartLockDetailBusiness detailBusiness;

    private String deviceSerial;
    private String verifyCode;

    public OpenSmartLockRecordPresenter(@NonNull IOpenSmartLockRecordContract.IOpenSmartLockRecordView view,
            String deviceSerial, String verifyCode) {
        this.view = CheckUtil.checkNotNull(view, "view cannot be null!");
        this.view.setPresenter(this);

        this.deviceSerial = deviceSerial;
        this.verifyCode = verifyCode;

        disposables = new CompositeDisposable();

        detailBusiness = new SmartLockDetailBusiness();
    }

    @Override
    public void disconnectBle() {
        if (bleLockManager != null) {
            bleLockManager.disconnect();
        }
    }

    @Override
    public void loadRecords(final Date date) {
        // The fetch runs on the io scheduler. The subscribeOn(mainThread) below doOnSubscribe
        // makes the loading toast appear on the main thread, and results are observed on the main
        // thread.
        disposables.add(detailBusiness
                .getCurrentOpenLog(deviceSerial, verifyCode, date, false, false)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showLoading4(view.getContext().getString(R.string.business_sl_kSearching));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OpenDoorLogStore.OpenDoorLogRecord>() {
                    @Override
                    public void accept(OpenDoorLogStore.OpenDoorLogRecord record) throws Exception {
                        // Results that arrive after the view has gone are dropped; a null record
                        // only hides the loading toast.
                        if (view.isActive()) {
                            view.dismissLoading();
                            if (record != null) {
                                // The second argument tells the view that more records exist; for
                                // example, isNoMore false gives more = true.
                                view.showRecords(record.getRecordList(),
                                        !record.isNoMore());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.dismissLoading();
                            // Only a SmartLockException carries a description to show; any other
                            // throwable just hides the loading toast, and the session-expired flag
                            // is always false here.
                            if (throwable instanceof SmartLockException) {
                                SmartLockException smartLockException = (SmartLockException) throwable;
                                view.showError(smartLockException.getError().getDescription(), false);
                            }
                        }
                    }
                }));
    }

    @Override
    public void showRecords(Date date) {
        OpenDoorLogStore store = OpenDoorLogStore.getInstance();
        // The store is keyed by the formatted date string, so two Date values that format to the
        // same string share one entry.
        if (store.hasLoaded(FormatUtil.formatDate(date))) {
            OpenDoorLogStore.OpenDoorLogRecord record = store.getOpenDoorLogRecord(FormatUtil.formatDate(date));
            // A date marked loaded but holding no record is logged, and the view is left as it is
            // without a reload.
            if (record == null) {
                LogUtil.e("OpenSmartLockRecordPresenter",
                        "record can not be null when showRecords");
                return;
            }
            view.showRecords(record.getRecordList(), !record.isNoMore());
        } else {
            loadRecords(date);
        }
    }

    @Override
    public void removeRecords(Date date) {
        // Uses the same formatted-date key as showRecords, so it affects exactly the entry that
        // showRecords would read.
        OpenDoorLogStore.getInstance().removeOpenDoorLogRecordByDate(FormatUtil.formatDate(date));
    }

    @Override
    public void start() {
        // Disposes every fetch subscription still held, so pending results no longer reach the
        // view; the isDisposed check skips a second dispose.
        if (disposables != null
                && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public void execute(Object... params) {
    }
}
