/*
 * Shows a subsystem's time reminders in a pull-to-refresh list that loads through the presenter.
 * The add button opens TimeScheduleAddActivity (request 18) only while the row count is under the
 * device's limit. A row tap opens it for editing (request 26). A context-menu delete removes the
 * row and saves the remaining list through the presenter. After an OK result from either request,
 * the list is rebuilt from the subsystem's cloned schedules instead of being reloaded through the
 * presenter. Destroying the screen calls the presenter's deleteTimeSchedules.
 */
package hik.pm.business.alarmhost.view.alarmhost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.presenter.alarmhost.IZoneScheduleContract;
import hik.pm.business.alarmhost.presenter.alarmhost.ZoneSchedulePresenter;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.alarmhost.entity.TimeSchedule;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.pulltorefresh.IPullToRefresh;
import hik.pm.widget.pulltorefresh.LoadingLayout;
import hik.pm.widget.pulltorefresh.PinnedSectionListView;
import hik.pm.widget.pulltorefresh.PullToRefreshBase;
import hik.pm.widget.pulltorefresh.PullToRefreshFooter;
import hik.pm.widget.pulltorefresh.PullToRefreshHeader;
import hik.pm.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.WarningSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the time reminder schedules of a subsystem.
 */
public class ZoneScheduleActivity extends BaseActivity implements IZoneScheduleContract.IZoneScheduleView {
    /**
     * Defaults used when the intent has no extras. Otherwise the values come from "deviceSerial"
     * and "subSystemNo".
     */
    private String deviceSerial = "";
    private int subSystemNo = -1;
    /**
     * Looked up once in onCreate from the store's device. It stays null without extras or a
     * device, and then add or edit results do not refresh the list.
     */
    private SubSystem subSystem;
    private TitleBar titleBar;
    private PullToRefreshPinnedSectionListView refreshView;
    private LinearLayout noDataLayout, reloadLayout;
    private ZoneScheduleListAdapter adapter;
    /**
     * Set true at the end of onCreate and false in onDestroy, and reported through isActive.
     */
    private boolean isAlive;
    /**
     * Rows currently shown. Item clicks and deletes index into this list, and it is replaced by
     * reference when schedules arrive or are reloaded.
     */
    List<TimeSchedule> timeScheduleList = new ArrayList<>();
    private IZoneScheduleContract.IZoneSchedulePresenter presenter;
    /**
     * The row whose context menu was opened last. The delete action removes this position.
     */
    private int selectedPosition;

    @Override
    public void setPresenter(hik.pm.business.alarmhost.presenter.alarmhost.IZoneScheduleContract.IZoneSchedulePresenter presenter) {
        // Routes to attachPresenter, which keeps nothing. The presenter in use is the one created
        // by initPresenter.
        attachPresenter(presenter);
    }

    public void attachPresenter(IZoneScheduleContract.IZoneSchedulePresenter presenter) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_activity_zoneschedule);
        StatusBarUtil.setLightMode(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            deviceSerial = bundle.getString("deviceSerial");
            subSystemNo = bundle.getInt("subSystemNo");
            AlarmHostDevice ahDevice = AlarmHostModelStore.getInstance().getAlarmHostDevice();
            if (ahDevice != null) {
                subSystem = ahDevice.getSubSystem(subSystemNo);
            }
        }

        // Order matters. Views and the refresh listener come first, then the presenter, then the
        // adapter on refreshView. Last, onDataReset calls setRefreshing, which fires the listener
        // that calls presenter.loadTimeSchedules.
        onDataRefresh();
        initPresenter();
        initAdapter();
        onDataReset();
        isAlive = true;
    }

    @Override
    public void onDataRefresh() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setRightIcon(R.mipmap.business_ah_add);
        titleBar.setTitleRes(R.string.business_ah_kTimeReminder);
        titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);
        titleBar.setTitleBarBackground(R.color.business_ah_white);
        titleBar.setTitleTextColor(R.color.business_ah_black);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlarmHostDevice ahDevice = AlarmHostModelStore.getInstance().getAlarmHostDevice();
                // If there is no device or no ability info, the add button does nothing.
                if (ahDevice == null) {
                    return;
                }
                AlarmHostAbility ability = ahDevice.getAlarmHostAbility();
                if(ability == null){
                    return;
                }
                // Compares the rows shown with the device limit. For example, with a limit of 8
                // and 8 rows, the count warning appears instead of the add screen.
                int maxTimeScheduleCount = ability.getTimeRemindMaxSize();
                if (adapter.getCount() < maxTimeScheduleCount) {
                    Intent intent = new Intent(ZoneScheduleActivity.this, TimeScheduleAddActivity.class);
                    // Request code 18 marks an add, and a RESULT_OK reply reloads the list in
                    // onActivityResult.
                    startActivityForResult(intent, 18);
                } else {
                    new WarningSweetToast(ZoneScheduleActivity.this).enableDefaultTimeout()
                            .setTitleRes(R.string.business_ah_kErrorTimeReminderCountMax)
                            .show();
                }
            }
        });
        refreshView = findViewById(R.id.refreshview);
        refreshView.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<PinnedSectionListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<PinnedSectionListView> refreshView, boolean fromUser) {
                // Pulls, reload taps and the initial load all reach the presenter through this
                // listener.
                presenter.loadTimeSchedules(deviceSerial, subSystemNo);
            }
        });
        refreshView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout createLoadingLayout(Context context, boolean isHeader, PullToRefreshBase.Orientation orientation) {

                return isHeader ? new PullToRefreshHeader(context)
                        : new PullToRefreshFooter(context, PullToRefreshFooter.Style.EMPTY_NO_MORE);
            }
        });
        // Only a pull from the top refreshes. The footer built above uses the empty no-more style.
        refreshView.setMode(IPullToRefresh.Mode.PULL_FROM_START);
        refreshView.setScrollingWhileRefreshingEnabled(false);
        PinnedSectionListView actualListView = refreshView.getRefreshableView();
        actualListView.setDividerHeight(0);
        noDataLayout = findViewById(R.id.nodatall);
        reloadLayout = findViewById(R.id.reloadll);
        // Tapping the reload placeholder starts a refresh, which runs the same listener as a pull.
        reloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView.setRefreshing();
            }
        });
    }

    private void initAdapter() {
        adapter = new ZoneScheduleListAdapter();
        refreshView.setAdapter(adapter);
        adapter.setItemClickListener(new ZoneScheduleListAdapter.ItemOnClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the add screen in edit mode under request code 26. It identifies the
                // schedule by its own index, not by the row position.
                Intent intent = new Intent(ZoneScheduleActivity.this, TimeScheduleAddActivity.class);
                TimeSchedule timeSchedule = timeScheduleList.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("index", timeSchedule.getIndex());
                intent.putExtras(bundle);
                startActivityForResult(intent, 26);
            }

            @Override
            public void onItemContextMenu(int position) {
                selectedPosition = position;
            }
        });
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete) {
            // The row is removed locally before the save, and the remaining list is sent in full.
            // Every menu item is reported as handled.
            timeScheduleList.remove(selectedPosition);
            presenter.saveTimeSchedules(deviceSerial, subSystemNo, timeScheduleList);
        }
        return true;
    }

    @Override
    public void onDataReset() {
        refreshView.setRefreshing();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes this device serial and subsystem number to the presenter's deleteTimeSchedules
        // when the screen is destroyed.
        presenter.deleteTimeSchedules(deviceSerial, subSystemNo);
        isAlive = false;
    }

    private void initPresenter() {
        presenter = new ZoneSchedulePresenter(this);
    }

    @Override
    public String getStringById(int resId) {
        return getString(resId);
    }

    @Override
    public void showLoading(String msg) {
        super.showLoading3(msg);
    }

    @Override
    public void hideLoading() {
        super.dismissLoading();
    }

    @Override
    public void showList() {
        // Shows the empty placeholder when there are no rows but does not hide it otherwise. The
        // adapter copies the list.
        if (timeScheduleList.size() == 0) {
            setNoDataVisible(true);
        }
        adapter.setData(timeScheduleList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyError(String msg) {
        showErrorToast(msg);
    }

    @Override
    public void setNoDataVisible(boolean visible) {
        if (visible) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setReloadVisible(boolean visible) {
        if (visible) {
            reloadLayout.setVisibility(View.VISIBLE);
        } else {
            reloadLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void stopRefreshing() {
        refreshView.onRefreshComplete();
    }

    @Override
    public void showTimeSchedules(List<TimeSchedule> tsList) {
        // Keeps the presenter's list reference, so later clicks and deletes index the same rows
        // the adapter copied.
        timeScheduleList = tsList;
        adapter.setData(timeScheduleList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadError(String msg) {
        showErrorToast(msg);
    }

    @Override
    public boolean isActive() {
        return isAlive;
    }

    @Override
    public void showErrorToast(String msg) {
        new ErrorSweetToast(this)
                .enableDefaultTimeout()
                .setTitle(msg)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the list as it is.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 18:
            case 26:
                //reload time schedules
                reloadTimeSchedules();
                break;
        }
    }

    /**
     * Reads the subsystem's cloned schedule list instead of asking the presenter, and keeps the
     * current list when the clone is null. Placeholders are hidden only when there are rows.
     * Nothing happens if subSystem is null.
     */
    private void reloadTimeSchedules(){
        if(subSystem != null){
            List<TimeSchedule> timeScheduleList = subSystem.getTimeScheduleListWithClone();
            if(timeScheduleList != null){
                this.timeScheduleList = timeScheduleList;
            }
            refreshView.onRefreshComplete();
            if (this.timeScheduleList.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
                reloadLayout.setVisibility(View.GONE);
            }
            adapter.setData(this.timeScheduleList);
            adapter.notifyDataSetChanged();
        }
    }
}
