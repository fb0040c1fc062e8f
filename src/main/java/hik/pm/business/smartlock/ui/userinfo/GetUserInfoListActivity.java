/*
 * Lists a smart lock's users in a pull-to-refresh list and opens a user's detail screen on tap.
 * onCreate reads the serials, lock type and, for Bluetooth locks, the MAC from the intent, then
 * builds the presenter and wires the views. Each onResume shows the users cached in
 * NetBoxDeviceStore, and only the first one also asks the presenter to refresh. The presenter
 * reports back through showUserInfos, showEmptyView, setRefreshing and showMessage, and reads
 * isRefreshing and isActive. The refreshing flag records whether the current load was
 * header-driven, which decides whether the refresh time is stamped and whether the list is nudged
 * afterwards.
 */
package hik.pm.business.smartlock.ui.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.common.SmartLockType;
import hik.pm.business.smartlock.presenter.smartlock.GetUserInfoPresenter;
import hik.pm.business.smartlock.presenter.smartlock.IGetUserInfoContract;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.service.coredata.smartlock.entity.UserInfo;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.widget.pulltorefresh.IPullToRefresh;
import hik.pm.widget.pulltorefresh.LoadingLayout;
import hik.pm.widget.pulltorefresh.PinnedSectionListView;
import hik.pm.widget.pulltorefresh.PullToRefreshBase;
import hik.pm.widget.pulltorefresh.PullToRefreshFooter;
import hik.pm.widget.pulltorefresh.PullToRefreshHeader;
import hik.pm.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.util.Date;
import java.util.List;

/**
 * 用户设置主页
 */

public class GetUserInfoListActivity extends BaseActivity implements IGetUserInfoContract.IGetUserInfoContarctView {

    /**
     * True from onCreate until onDestroy; exposed to the presenter through isActive.
     */
    private boolean isActive;

    private String               boxSerial;
    private String               smartLockSerial;
    private SmartLockType        lockType;
    private PullToRefreshPinnedSectionListView pullToRefreshList;
    private SmartLockUserInfoListAdapter       adapter;
    private TitleBar             titleBar;

    /**
     * True for the initial load, a reload tap and a pull-down; false after a pull-up. Read by
     * showUserInfos and by the presenter via isRefreshing.
     */
    private boolean refreshing;
    /**
     * Makes onResume request a refresh only once, not each time the screen returns from another
     * activity.
     */
    private boolean firstLoad;
    private View    noDeviceView;
    private View    reloadView;
    private IGetUserInfoContract.IGetUserInfoPersenter presenter;
    private String                                    bluetoothMac;//蓝牙门锁的mac地址

    public interface OnUserInfoItemClickListener {
        void onItemClick(UserInfo userInfo);
    }

    /**
     * Opens the detail screen using the tapped row's user id.
     */
    OnUserInfoItemClickListener itemClickListener = new OnUserInfoItemClickListener() {
        @Override
        public void onItemClick(UserInfo userInfo) {
            int userID = userInfo.getUserId();
            openUserInfoDetail(userID);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_sl_get_userinfo_activity);
        Intent intent = getIntent();
        if (intent != null) {
            smartLockSerial = intent.getStringExtra("SMARTLOCK_SERIAL");
            boxSerial = intent.getStringExtra("BOX_SERIAL");
            lockType = (SmartLockType) intent.getSerializableExtra("SMART_LOCK_TYPE");
            // The MAC is read only for Bluetooth locks; for other types the presenter receives
            // null.
            if (lockType == SmartLockType.BLUETOOTH_SMART_LOCK) {
                bluetoothMac = intent.getStringExtra("BLUETOOTH_LOCK_MAC");
            }
        }
        presenter = new GetUserInfoPresenter(this, bluetoothMac,smartLockSerial);
        // The BLE lock manager is set up here, before the first refresh request in onResume.
        presenter.createBleLockManager();
        firstLoad = true;
        refreshing = true;
        isActive = true;
        initViews();
    }

    private void initViews() {
        initTitleBar();
        initContentViews();
        initAdapter();
        initRefreshListener();
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.business_sl_kUserInfo));
        titleBar.setLeftIcon(R.drawable.business_sl_titlebar_back_selector);
        // The right button is hidden. Its listener starts the add screen with request code 16,
        // which onActivityResult matches.
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GetUserInfoListActivity.this, AddUserInfoActivity.class);
                startActivityForResult(intent, 16);
            }
        });
    }

    private void initContentViews() {
        pullToRefreshList = findViewById(R.id.userinfo_list);
        noDeviceView = findViewById(R.id.smartlock_list_no_device);
        reloadView = findViewById(R.id.smartlock_list_reload);

        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reload tap counts as a header refresh for stamping the time. It passes true as
                // the third argument, while a pull refresh passes false.
                refreshing = true;
                presenter.startGetUserInfo(boxSerial, smartLockSerial, true, lockType);
            }
        });
    }

    private void initAdapter() {
        adapter = new SmartLockUserInfoListAdapter(itemClickListener, this);
        pullToRefreshList.setAdapter(adapter);
    }

    private void initRefreshListener() {
        pullToRefreshList.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<PinnedSectionListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<PinnedSectionListView> refreshBase, boolean isHeader) {
                // isHeader is true for a pull-down and false for a pull-up; a pull-up skips the
                // time stamp and triggers the nudge in showUserInfos.
                refreshing = isHeader;
                presenter.startGetUserInfo(boxSerial, smartLockSerial, false, lockType);
            }
        });
        pullToRefreshList.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout createLoadingLayout(Context context, boolean isHeader, PullToRefreshBase.Orientation orientation) {
                if (isHeader) {
                    return new PullToRefreshHeader(context);
                } else {
                    return new PullToRefreshFooter(context, PullToRefreshFooter.Style.EMPTY_NO_MORE);
                }
            }
        });
        // Both pull directions are allowed, but the footer stays off until showUserInfos enables
        // it through isLoadMore.
        pullToRefreshList.setMode(IPullToRefresh.Mode.BOTH);
        pullToRefreshList.setScrollingWhileRefreshingEnabled(false);
        //默认关闭上拉加载功能
        pullToRefreshList.setFooterRefreshEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the cached users on every resume so the list is filled before any presenter
        // result. A null cache leaves the views as they were.
        List<UserInfo> userInfos = NetBoxDeviceStore.getInstance().getSmartLockListByUserInfo(smartLockSerial);
        if (userInfos != null) {
            if (userInfos.isEmpty()) {
                noDeviceView.setVisibility(View.VISIBLE);
            } else {
                noDeviceView.setVisibility(View.GONE);
            }
            reloadView.setVisibility(View.GONE);
            adapter.setUserInfos(userInfos);
            adapter.notifyDataSetChanged();
        }
        if (firstLoad) {
            firstLoad = false;
            presenter.refreshUserInfo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when the add screen started with request 16 returns RESULT_OK.
        if (requestCode == 16 &&
                resultCode == Activity.RESULT_OK) {
            presenter.refreshUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // Disconnects BLE, removes this lock's user info through the presenter, then calls
        // presenter.start(); isActive is cleared only after super.onDestroy.
        presenter.disconnectBle();
        presenter.removeUserInfo(smartLockSerial);
        presenter.start();
        super.onDestroy();
        isActive = false;
    }

    @Override
    public void setPresenter(IGetUserInfoContract.IGetUserInfoPersenter presenter) {

    }

    @Override
    public Context getActivityContext() {

        return GetUserInfoListActivity.this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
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
    public void setRefreshing(boolean isRefresh) {
        if (isRefresh) {
            if (!pullToRefreshList.isRefreshing()) {
                pullToRefreshList.setRefreshing();
            }
        } else {
            pullToRefreshList.onRefreshComplete();
        }
    }

    @Override
    public void showUserInfos(List<UserInfo> userInfoList, boolean isLoadMore) {
        //设置刷新时间
        if (refreshing) {
            CharSequence date = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date());
            for (LoadingLayout l : pullToRefreshList.getLoadingLayoutProxy(true, false).getLayouts()) {
                ((PullToRefreshHeader) l).setLastRefreshTime(":" + date);
            }
        }
        // A null list leaves the screen unchanged, and an empty one shows the no-device view.
        if (userInfoList != null) {
            if (userInfoList.isEmpty()) {
                noDeviceView.setVisibility(View.VISIBLE);
            } else {
                noDeviceView.setVisibility(View.GONE);
            }
            reloadView.setVisibility(View.GONE);
            adapter.setUserInfos(userInfoList);
            adapter.notifyDataSetChanged();
            // Pull-up loading is enabled only when the presenter reports more items.
            pullToRefreshList.setFooterRefreshEnabled(isLoadMore);
            // After a pull-up load, the list is nudged, which is all that showOpenBluetoothDialog
            // does.
            if (!refreshing) {
                showOpenBluetoothDialog();
            }
        }
    }

    @Override
    public void showEmptyView() {
        // The reload view appears only when nothing is listed, so rows loaded earlier stay visible
        // after a failed load.
        if (adapter.getCount() == 0) {
            reloadView.setVisibility(View.VISIBLE);
            noDeviceView.setVisibility(View.GONE);
        }
    }

    public void showOpenBluetoothDialog() {
        //将列表上下各轻微滚动一次
        pullToRefreshList.getRefreshableView().smoothScrollBy(1, 10);
        pullToRefreshList.getRefreshableView().smoothScrollBy(-1, 10);
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public void showMessage(String message) {
        new ErrorSweetToast(this).setCancelableOnTouchOutside(true)
                .setTitle(message)
                .enableDefaultTimeout()
                .show();
    }

    /**
     * 打开用户设置详情界面
     * @param userID 用户id
     */
    private void openUserInfoDetail(int userID) {
        Intent intent = new Intent(GetUserInfoListActivity.this, UserInfoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("BOX_SERIAL", boxSerial);
        bundle.putString("SMARTLOCK_SERIAL", smartLockSerial);
        // The lock id is looked up in the store by box and lock serial and sent with the user id.
        int lockID = NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerial, smartLockSerial).getLockID();
        bundle.putInt("SMARTLOCK_ID", lockID);
        bundle.putInt("SMART_USER_ID", userID);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
