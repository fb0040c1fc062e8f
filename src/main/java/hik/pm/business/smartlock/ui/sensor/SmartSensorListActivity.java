/*
 * Lists the smart detectors of one lock in a pull-to-refresh list and lets the user rename,
 * inspect or delete them. The serials come from the launching Intent. Every pulled or programmatic
 * refresh asks GetSensorListPresenter to load the list, and the IGetSensorListView methods
 * implemented here switch between the list, the empty view and the reload view. A row tap goes to
 * the rename screen or to DetailSensorActivity depending on operationMode. A long press records
 * the row so the context-menu delete can confirm and remove it, while rename results and deletions
 * re-read the list from SmartLockStore.
 */
package hik.pm.business.smartlock.ui.sensor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.presenter.sensor.GetSensorListPresenter;
import hik.pm.business.smartlock.presenter.sensor.IGetSensorListContract;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.business.smartlock.ui.setting.ModifyDetectorNameActivity;
import hik.pm.service.coredata.smartlock.entity.SmartDetectorDevice;
import hik.pm.service.coredata.smartlock.store.SmartLockStore;
import hik.pm.widget.CommonDialog;
import hik.pm.widget.pulltorefresh.IPullToRefresh;
import hik.pm.widget.pulltorefresh.LoadingLayout;
import hik.pm.widget.pulltorefresh.PinnedSectionListView;
import hik.pm.widget.pulltorefresh.PullToRefreshBase;
import hik.pm.widget.pulltorefresh.PullToRefreshFooter;
import hik.pm.widget.pulltorefresh.PullToRefreshHeader;
import hik.pm.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.util.Date;
import java.util.List;

/**
 * 智能探测器列表
 */
public class SmartSensorListActivity extends BaseActivity
        implements IGetSensorListContract.IGetSensorListView {

    /**
     * Callback the adapter uses to report taps and long presses on a row, carrying that row's
     * device.
     */
    public interface OnSensorItemClickListener {

        void onItemClick(SmartDetectorDevice sensor);

        void onItemLongClick(SmartDetectorDevice sensor);
    }

    /**
     * An operationMode of 0 sends a tap to the rename screen, and any other value opens the detail
     * screen. A long press only records the device, which the delete confirmation uses later.
     */
    OnSensorItemClickListener itemClickListener = new OnSensorItemClickListener() {
        @Override
        public void onItemClick(SmartDetectorDevice sensor) {
            if (operationMode == 0) {
                openModifyName(smartLockSerial, sensor.getDetectorSerialNo());
            } else {
                openSensorDetail(sensor);
            }
        }

        @Override
        public void onItemLongClick(SmartDetectorDevice sensor) {
            selectedSensor = sensor;
        }
    };

    /**
     * active becomes true in onResume and goes back to false only at the end of onDestroy.
     * isActive reports it, so it stays true while the activity is paused.
     */
    private boolean active;
    private String boxSerial;
    private String smartLockSerial;
    /**
     * True when the latest refresh started from the header; only then does updateRefreshTime stamp
     * the header.
     */
    private boolean refreshing;
    /**
     * Holds whatever presenter.getSensorCount returns for boxSerial, read once in onCreate after
     * the presenter exists.
     */
    private int operationMode;
    private TitleBar titleBar;
    private View noDeviceView;
    private View reloadView;
    private SmartDetectorDevice selectedSensor;
    private PullToRefreshPinnedSectionListView sensorListView;

    private SmartSensorListAdapter adapter;
    private IGetSensorListContract.IGetSensorListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_sl_activity_smart_sensor_list);

        // The order matters. The serials must be read before anything uses them, the list view
        // must exist before initRefresh attaches to it, and the presenter must exist before
        // loadOperationMode calls it.
        readIntent();
        initTitleBar();
        initListView();
        initPresenter();
        initRefresh();
        loadOperationMode();
    }

    /**
     * A missing Intent or missing extras leave both serials null, and they are passed on as null.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            boxSerial = intent.getStringExtra("BOX_SERIAL");
            smartLockSerial = intent.getStringExtra("SMARTLOCK_SERIAL");
        }
    }

    private void loadOperationMode() {
        operationMode = presenter.getSensorCount(boxSerial);
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_sl_kSmartSensor);
        titleBar.setLeftIcon(R.drawable.business_sl_titlebar_back_selector);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListView() {
        sensorListView = findViewById(R.id.sensor_list);

        noDeviceView = findViewById(R.id.smartlock_list_no_device);
        reloadView = findViewById(R.id.smartlock_list_reload);
        // Tapping the reload view starts a refresh, which fires the refresh listener and so starts
        // a new load.
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sensorListView.setRefreshing();
            }
        });

        adapter = new SmartSensorListAdapter(itemClickListener);
        sensorListView.setAdapter(adapter);
    }

    private void initPresenter() {
        presenter = new GetSensorListPresenter(this);
    }

    private void initRefresh() {
        // Every refresh, whether the user pulled it or setRefreshing started it, loads the list
        // for both serials and records whether it began from the header.
        sensorListView.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<PinnedSectionListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<PinnedSectionListView> refreshView, boolean fromHeader) {
                presenter.loadSensorList(boxSerial, smartLockSerial);
                refreshing = fromHeader;
            }
        });

        // Headers are built as PullToRefreshHeader, which updateRefreshTime relies on when it
        // casts them. Footers use the empty no-more style.
        sensorListView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout createLoadingLayout(Context context, boolean headerOrFooter,
                                                     PullToRefreshBase.Orientation orientation) {
                LoadingLayout layout;
                if (headerOrFooter) {
                    layout = new PullToRefreshHeader(context);
                } else {
                    layout = new PullToRefreshFooter(context, PullToRefreshFooter.Style.EMPTY_NO_MORE);
                }
                return layout;
            }
        });
        sensorListView.setMode(IPullToRefresh.Mode.PULL_FROM_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        // Each resume starts a refresh and therefore a fresh load from the presenter.
        setRefreshing(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing ends any refresh animation that is still running.
        setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        // Before teardown, the presenter is started and asked to refresh the detectors of
        // smartLockSerial. active is cleared only after super.onDestroy().
        presenter.start();
        presenter.refreshDetectors(smartLockSerial);
        super.onDestroy();
        active = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The null check skips the refresh if the list view was never found. The new Intent's
        // extras are not read, so the serials stay as they were.
        if (sensorListView != null) {
            setRefreshing(true);
        }
        super.onNewIntent(intent);
    }

    @Override
    public void showLoading(String message) {
        super.showLoading4(message);
    }

    @Override
    public void hideLoading() {
        super.dismissLoading();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // A start request is skipped if a refresh is already running, so repeated calls do not
        // trigger a second load.
        if (refreshing) {
            if (!sensorListView.isRefreshing()) {
                sensorListView.setRefreshing();
            }
        } else {
            sensorListView.onRefreshComplete();
        }
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        if (item == null) {
            return;
        }

        // Id 0 is the delete entry that the adapter adds to each row's context menu. The delete
        // targets selectedSensor, which the long press that opened the menu set.
        if (item.getItemId() == 0) {
            final CommonDialog dialog = new CommonDialog(this).setDetailText(
                    R.string.business_sl_kConfirmDelete).setConfirmText(R.string.business_sl_kDelete);
            dialog.setOnConfirmListener(new CommonDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    presenter.deleteSensor(boxSerial, smartLockSerial, selectedSensor);
                }
            });
            dialog.show();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // 传递给 Presenter 处理
        presenter.onMenuItemSelected(item);
        return super.onContextItemSelected(item);
    }

    @Override
    public void showSensorList(List<SmartDetectorDevice> sensors) {
        // Stamps the header time first, then shows the list and hides the empty and reload views.
        updateRefreshTime();

        noDeviceView.setVisibility(View.INVISIBLE);
        reloadView.setVisibility(View.INVISIBLE);
        sensorListView.setVisibility(View.VISIBLE);

        adapter.updateSensors(sensors);
    }

    @Override
    public void showEmptyView(List<SmartDetectorDevice> sensors) {
        updateRefreshTime();

        // The list view's visibility is left as it was. The adapter still receives the list, so
        // stale rows disappear.
        noDeviceView.setVisibility(View.VISIBLE);
        reloadView.setVisibility(View.INVISIBLE);
        adapter.updateSensors(sensors);
    }

    /**
     * 更新刷新时间
     */
    private void updateRefreshTime() {
        // Only a refresh started from the header updates the header's last refresh time, prefixed
        // with a colon.
        if (refreshing) {
            CharSequence timeStamp = DateFormat.format(
                    "yyyy-MM-dd kk:mm:ss", new Date());
            for (LoadingLayout temp : sensorListView.getLoadingLayoutProxy(true, false).getLayouts()) {
                ((PullToRefreshHeader) temp)
                        .setLastRefreshTime(":" + timeStamp);
            }
        }
    }

    @Override
    public void showLoadError() {
        // When rows are already loaded, a failed load keeps them on screen and changes nothing
        // here.
        if (adapter.getCount() == 0) {
            // 列表没有缓存的情况下，显示加载失败页
            noDeviceView.setVisibility(View.INVISIBLE);
            reloadView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshAfterDelete() {
        // Re-reads the cached list from the store instead of asking the presenter, then shows the
        // success toast.
        reloadSensors();

        // 删除成功后提示
        new SuccessSweetToast(this)
                .setTitle(getString(R.string.business_sl_kDeleteSucceed))
                
                .show();
    }

    private void reloadSensors() {
        // Reads the cached list for smartLockSerial. A null list leaves the screen unchanged, an
        // empty list shows the empty view, and otherwise the list replaces the adapter's rows.
        List<SmartDetectorDevice> sensorList = SmartLockStore.getInstance().getSmartSensorList(smartLockSerial);
        if (sensorList != null) {
            if (sensorList.size() == 0) {
                showEmptyView(sensorList);
            } else {
                noDeviceView.setVisibility(View.INVISIBLE);
                reloadView.setVisibility(View.INVISIBLE);
                sensorListView.setVisibility(View.VISIBLE);
                adapter.updateSensors(sensorList);
            }
        }
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void showMessage(String message) {
        new ErrorSweetToast(this)
                .setCancelableOnTouchOutside(true)
                .setDetails(message)
                
                .show();
    }

    @Override
    public void setPresenter(IGetSensorListContract.IGetSensorListPresenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Request code 1 matches the check in onActivityResult, so a successful rename re-reads the
     * list.
     */
    private void openModifyName(String smartLockSerialNo, String detectorSerial) {
        Intent intent = new Intent(this, ModifyDetectorNameActivity.class);
        intent.putExtra("BOX_SERIAL", boxSerial);
        intent.putExtra("SMARTLOCK_SERIAL", smartLockSerialNo);
        intent.putExtra("SMART_DETECTOR_SERIAL", detectorSerial);
        startActivityForResult(intent, 1);
    }

    private void openSensorDetail(SmartDetectorDevice sensor) {
        // Hands the device over through DetailSensorActivity's static launch rather than through
        // an Intent extra.
        DetailSensorActivity.launch(this, boxSerial, smartLockSerial, sensor);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires all three: result data present, request code 1 from openModifyName, and
        // RESULT_OK.
        if (data != null && requestCode == 1 && resultCode == Activity.RESULT_OK) {
            reloadSensors();
        }
    }
}
