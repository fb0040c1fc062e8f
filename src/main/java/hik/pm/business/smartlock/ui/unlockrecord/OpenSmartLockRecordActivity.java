/*
 * Shows a lock's door-open records for one chosen day: a calendar is the first row of a
 * pull-to-refresh list, and the presenter fills the rows below it. onCreate reads the serials and
 * lock type from the intent, sets the current box and lock in the shared stores, builds the
 * presenter, then the title bar, list, calendar and adapter in that order, and finally checks
 * today's date. Checking a day asks the presenter to show that day's records; a footer pull or a
 * tap on the reload view calls loadRecords for the checked day. While a footer pull is running,
 * the refreshing flag sends loading show and dismiss to the list footer instead of the base
 * activity's dialog.
 */
package hik.pm.business.smartlock.ui.unlockrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.common.SmartLockType;
import hik.pm.business.smartlock.presenter.unlockrecord.IOpenSmartLockRecordContract;
import hik.pm.business.smartlock.presenter.unlockrecord.OpenSmartLockRecordPresenter;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.service.coredata.smartlock.entity.OpenDoorLog;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.service.coredata.smartlock.store.SmartLockStore;
import hik.pm.widget.calendar.day_picker.CalendarView;
import hik.pm.widget.calendar.day_picker.decorator.FutureDisableApply;
import hik.pm.widget.calendar.day_picker.decorator.TodayMarkedApply;
import hik.pm.widget.calendar.day_picker.util.Calendars;
import hik.pm.widget.pulltorefresh.IPullToRefresh;
import hik.pm.widget.pulltorefresh.LoadingLayout;
import hik.pm.widget.pulltorefresh.PullToRefreshBase;
import hik.pm.widget.pulltorefresh.PullToRefreshFooter;
import hik.pm.widget.pulltorefresh.PullToRefreshHeader;
import hik.pm.widget.pulltorefresh.PullToRefreshListView;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.util.Calendar;
import java.util.List;

public class OpenSmartLockRecordActivity extends BaseActivity implements IOpenSmartLockRecordContract.IOpenSmartLockRecordView {
    private IOpenSmartLockRecordContract.IOpenSmartLockRecordPresenter presenter;
    private boolean active = false;

    private String boxSerial;
    private String smartLockSerial;
    private SmartLockType smartLockType;

    private OpenSmartLockRecordAdapter recordAdapter;
    private PullToRefreshListView recordListView;
    private CalendarView calendarView;
    private ListView listView;
    private View calendarContainer;
    /**
     * True from a footer pull until the next dismissLoading; it decides whether loading feedback
     * goes to the footer or to the base dialog.
     */
    private boolean refreshing;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_sl_activity_opensmartlock_record);

        Intent intent = getIntent();
        if (intent != null) {
            boxSerial = intent.getStringExtra("BOX_SERIAL");
            smartLockSerial = intent.getStringExtra("SMARTLOCK_SERIAL");
            smartLockType = (SmartLockType) intent.getSerializableExtra("SMART_LOCK_TYPE");
        }
        // The stores' current box and lock are set from the serials before the presenter is built.
        NetBoxDeviceStore.getInstance().setCurrentDevice(NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerial));
        SmartLockStore.getInstance().setCurrentSmartLock(NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerial, smartLockSerial));
        presenter = new OpenSmartLockRecordPresenter(this, boxSerial, smartLockSerial);

        // The order matters: initCalendar inflates into listView, which initRecordList sets, and
        // initAdapter needs the calendar container from initCalendar.
        showOpenBluetoothDialog();
        // Done last, once the calendar, adapter and presenter all exist.
        calendarView.setCheckedDay(Calendar.getInstance());
    }

    private void showOpenBluetoothDialog() {
        initTitleBar();
        initRecordList();
        initCalendar();
        initAdapter();
    }

    private void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_sl_kOpenDoorRecord);

        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the title bar returns RESULT_CANCELED with an empty intent.
                setCancelResult();
                finish();
            }
        });

        titleBar.setRightVisible(false);
    }

    private void setCancelResult() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
    }

    private void initRecordList() {
        recordListView = findViewById(R.id.list_record);
        recordListView.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase, boolean isHeader) {
                // Header pulls are ignored; only the footer pull, the only mode enabled below,
                // loads records.
                if (isHeader) {
                    return;
                }
                // Set before loadRecords so showLoading4 skips the dialog and dismissLoading ends
                // the footer refresh instead.
                refreshing = true;
                Calendar calendar = calendarView.getCheckedDay();
                // Nothing is loaded when no day is checked.
                if (calendar != null) {
                    presenter.loadRecords(calendar.getTime());
                }
            }
        });
        recordListView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout createLoadingLayout(Context context, boolean isHeader, PullToRefreshBase.Orientation orientation) {
                if (isHeader) {
                    return new PullToRefreshHeader(context);
                } else {
                    return new PullToRefreshFooter(context, PullToRefreshFooter.Style.MORE);
                }
            }
        });
        recordListView.setMode(IPullToRefresh.Mode.PULL_FROM_END);
        recordListView.setScrollingWhileRefreshingEnabled(false);
        // The inner ListView, used as the parent when the calendar row is inflated.
        listView = recordListView.getRefreshableView();
    }

    private void initCalendar() {
        // Inflated with attachToRoot false so it gets list layout params but is added only by the
        // adapter, as its first row.
        calendarContainer = getLayoutInflater().inflate(R.layout.business_sl_item_calendarview, listView, false);
        calendarView = calendarContainer.findViewById(R.id.calendar);
        calendarView.setDayMarkedApply(new TodayMarkedApply());
        calendarView.setDayEnableApply(new FutureDisableApply());
        calendarView.setOnDayCheckedListener(new CalendarView.OnDayCheckedListener() {
            @Override
            public void onDayChecked(Calendar checked) {
                // Only today's date goes through removeRecords before showRecords; past days go
                // straight to showRecords.
                if (Calendars.isSameDay(checked, Calendar.getInstance())) {
                    presenter.removeRecords(checked.getTime());
                }
                presenter.showRecords(checked.getTime());
            }

            @Override
            public void onDayUnchecked(Calendar unChecked) {

            }
        });
    }

    private void initAdapter() {
        recordAdapter = new OpenSmartLockRecordAdapter(this, calendarContainer);
        recordListView.setAdapter(recordAdapter);
        // The footer pull starts disabled; showRecords turns it on only when the presenter reports
        // more records.
        recordListView.setFooterRefreshEnabled(false);

        // Must be set before any empty row is built, because the adapter hands this listener to
        // each empty view holder when it is created.
        recordAdapter.setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = calendarView.getCheckedDay();
                if (calendar != null) {
                    presenter.loadRecords(calendar.getTime());
                }
            }
        });
    }

    @Override
    public void showLoading4(String msg) {
        // The pull-to-refresh footer already shows progress while refreshing
        if (!refreshing) {
            super.showLoading4(msg);
        }
    }

    @Override
    public void dismissLoading() {
        // After a footer pull, dismissing ends the footer's refresh state and clears the flag
        // instead of closing a dialog.
        if (refreshing) {
            refreshing = false;
            recordListView.onRefreshComplete();
        } else {
            super.dismissLoading();
        }
    }

    @Override
    public void showRecords(@NonNull List<OpenDoorLog.OpenDoorInfo> records, boolean hasMore) {
        // The records list must accept add, since setData appends an empty-state row to it when it
        // is empty.
        recordAdapter.setData(records);
        recordListView.setFooterRefreshEnabled(hasMore);
    }

    @Override
    public void showError(String msg, boolean showError) {
        // With showError true the rows are replaced by the tap-to-reload view; the toast is shown
        // either way.
        if (showError) {
            recordAdapter.showLoadError();
        }
        showMessage(msg);
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setPresenter(IOpenSmartLockRecordContract.IOpenSmartLockRecordPresenter presenter) {

    }

    @Override
    public void showMessage(String msg) {
        new ErrorSweetToast(this).setTitle(msg).enableDefaultTimeout().show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        active = false;
        // The presenter's Bluetooth connection is closed before the activity's own teardown.
        presenter.disconnectBle();
        super.onDestroy();
    }
}
