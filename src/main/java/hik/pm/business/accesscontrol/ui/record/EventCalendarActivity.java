/*
 * Screen where the user checks a day on a calendar and sees that day's access-control records for
 * one device below it. It is the view half of an EventRecordContract pair: it creates the
 * presenter and passes it the device serial from the intent. The presenter calls back into
 * showRecords, showErrorMessage, showLoading and hideLoading. The calendar is the adapter's first
 * row rather than a ListView header. Checking a day, pulling up at the list end, or tapping the
 * failure row each ask the presenter for the checked day's records. isRefreshing tells a footer
 * pull, whose progress the list shows itself, apart from loads that use the base activity's
 * loading dialog.
 */
package hik.pm.business.accesscontrol.ui.record;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import hik.pm.business.accesscontrol.R;
import hik.pm.business.accesscontrol.presenter.record.EventRecordContract;
import hik.pm.business.accesscontrol.presenter.record.EventRecordPresenter;
import hik.pm.business.accesscontrol.ui.BaseFuncActivity;
import hik.pm.service.data.accesscontrol.entity.record.EventRecord;
import hik.pm.tool.statusbar.StatusBarUtil;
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
import hik.pm.widget.titlebar.TitleBar;

import java.util.Calendar;
import java.util.List;

public class EventCalendarActivity extends BaseFuncActivity implements EventRecordContract.IView {
    /**
     * Assigned only through setPresenter.
     */
    private EventRecordContract.IPresenter presenter;

    private PullToRefreshListView listView;
    private LinearLayout headerLayout;
    private CalendarView calendarView;
    private EventRecordAdapter adapter;
    /**
     * True while a footer pull-to-refresh load is running; set in onRefresh and cleared in
     * hideLoading.
     */
    private boolean isRefreshing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_access_control_activity_event_calendar);

        initTitleBar((TitleBar) findViewById(R.id.title_bar));

        // Stays empty only when there is no intent at all.
        String deviceSerial = "";
        if (getIntent() != null) {
            deviceSerial = getIntent().getStringExtra("DEVICE_SERIAL");
        }
        // The new object is not kept. The presenter field is set only by setPresenter, so the next
        // line depends on this constructor having called it.
        new EventRecordPresenter(this);
        presenter.init(deviceSerial);

        listView = findViewById(android.R.id.list);
        // Must run before the next line, because calendarView is created inside initListView.
        initListView();

        // Checks today so the screen opens on the current day.
        calendarView.setCheckedDay(Calendar.getInstance());
    }

    private void initTitleBar(TitleBar titleBar) {
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }).setLeftIcon(R.mipmap.business_access_control_back_icon_dark).setRightVisible(false)
                .setTitleRes(R.string.business_access_control_kTitleEventSearch)
                .setTitleTextColor(R.color.editTextViewTextColor)
                .setTitleBarBackground(android.R.color.white);

        // Dark status-bar icons to suit the white title bar.
        StatusBarUtil.applyLightMode(this);
    }

    private void initListView() {
        listView.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> view, boolean fromHeader) {
                // Only pulls from the list end load more; the mode set below allows no header
                // pull.
                if (!fromHeader) {
                    // Set before calling the presenter so that showLoading skips the dialog and
                    // hideLoading ends the pull.
                    isRefreshing = true;
                    Calendar calendar = calendarView.getCheckedDay();
                    if (calendar != null) {
                        presenter.loadEvents(calendar.getTime());
                    }
                }
            }
        });
        listView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout createLoadingLayout(Context context, boolean header, PullToRefreshBase.Orientation orientation) {
                // The header uses the plain layout and the footer uses the MORE style for
                // load-more.
                return header ? new PullToRefreshHeader(context) : new PullToRefreshFooter(context, PullToRefreshFooter.Style.MORE);
            }
        });
        listView.setMode(IPullToRefresh.Mode.PULL_FROM_END);
        listView.setScrollingWhileRefreshingEnabled(false);

        ListView refreshableView = listView.getRefreshableView();

        // Inflated against the ListView so it gets list layout params without being attached; the
        // adapter supplies it as row 0.
        headerLayout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.business_access_control_item_record_calendar,
                refreshableView,
                false);
        calendarView = headerLayout.findViewById(R.id.calendar_view);

        calendarView.setDayMarkedApply(new TodayMarkedApply());
        // Today gets a mark and future days cannot be checked.
        calendarView.setDayEnableApply(new FutureDisableApply());

        calendarView.setOnDayCheckedListener(new CalendarView.OnDayCheckedListener() {
            @Override
            public void onDayChecked(Calendar calendar) {
                // 如果选中的是今天，就清空后重新请求
                if (Calendars.isSameDay(calendar, Calendar.getInstance())) {
                    // Other days skip the clear and go straight to loadCachedEvents.
                    presenter.clearEvents(calendar.getTime());
                }
                presenter.loadCachedEvents(calendar.getTime());
            }

            @Override
            public void onDayUnchecked(Calendar calendar) {

            }
        });

        adapter = new EventRecordAdapter(headerLayout);
        // Tapping the load-failure row retries for the checked day. This is set before setAdapter
        // because the adapter hands the listener to empty rows when it creates them.
        adapter.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = calendarView.getCheckedDay();
                if (calendar != null) {
                    presenter.loadEvents(calendar.getTime());
                }
            }
        });
        listView.setAdapter(adapter);
        // Load-more stays off until showRecords reports hasMore.
        listView.setFooterRefreshEnabled(false);
    }

    @Override
    public void showRecords(@NonNull List<EventRecord> records, boolean hasMore) {
        // With no records the list holds only the calendar and the no-data row, so pulling is
        // turned off.
        if (records.isEmpty()) {
            listView.setMode(IPullToRefresh.Mode.DISABLED);
        } else {
            listView.setMode(IPullToRefresh.Mode.PULL_FROM_END);
            listView.setFooterRefreshEnabled(hasMore);
        }
        adapter.replaceRecords(records);
    }

    @Override
    public void showErrorMessage(String message, boolean shouldRetry) {
        // Only retryable errors replace the rows with the tap-to-reload item, while the message is
        // shown in every case.
        if (shouldRetry) {
            listView.setMode(IPullToRefresh.Mode.DISABLED);
            adapter.showLoadFailure();
        }
        showError(message);
    }

    @Override
    public void showLoading(String message) {
        // The message argument is ignored. Footer pulls show their own progress, so the dialog is
        // skipped then.
        if (!isRefreshing) {
            super.showLoading(getString(R.string.business_access_control_kSearching));
        }
    }

    @Override
    public void hideLoading() {
        // Ends the footer pull and resets the flag for the next load.
        if (isRefreshing) {
            isRefreshing = false;
            listView.onRefreshComplete();
        } else {
            super.hideLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the activity is destroyed.
        presenter.release();
    }

    @Override
    public void setPresenter(EventRecordContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        // The presenter gets its Context from here.
        return this;
    }
}
