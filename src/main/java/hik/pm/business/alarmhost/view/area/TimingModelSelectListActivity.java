/*
 * Lets the user pick a timing mode for one zone from a list and, when a zone was resolved, sends
 * the choice to the device through AreaSettingPresenter. onCreate reads the initial index, an
 * optional label array and the area number from the launching intent. It looks up the Zone in the
 * shared AlarmHostModelStore unless the area number is -1, and falls back to a resource array when
 * no labels were passed. A tap records the position and, only when a zone exists, calls
 * applyTimingModel. When the presenter reports success through onModifySuccess, a toast shows for
 * one second, then returnResult hands the position back with RESULT_OK and finishes.
 */
package hik.pm.business.alarmhost.view.area;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.presenter.area.AreaSettingPresenter;
import hik.pm.business.alarmhost.presenter.area.IAreaSettingContract;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.coredata.detector.ZoneTimeoutType;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;

/**
 * @Description: 设置计时方式界面
 */
public class TimingModelSelectListActivity extends BaseActivity implements IAreaSettingContract.IAreaSettingView {
    private ListView modelListView;
    private Zone zone;
    /**
     * Position last tapped. It starts equal to selectedIndex and is the value returnResult sends
     * back.
     */
    private int currentIndex;
    /**
     * Stays 0 when the intent has no extras. The adapter highlights this row.
     */
    private int selectedIndex = 0;
    /**
     * An explicit -1 skips the zone lookup. A missing extra makes getInt yield 0, so zone 0 is
     * looked up.
     */
    private int areaNo;
    private boolean resumed;
    private IAreaSettingContract.IAreaSettingPresenter presenter;
    private String[] timingModels=null;
    private Handler handler = new Handler();

    public void setPresenterImpl(IAreaSettingContract.IAreaSettingPresenter presenter) {
    }

    @Override
    public void setPresenter(hik.pm.business.alarmhost.presenter.area.IAreaSettingContract.IAreaSettingPresenter presenter) {
        // The presenter this screen actually calls is the one created in initPresenter, not the
        // one passed here.
        setPresenterImpl(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_activity_timingmodelselect);
        StatusBarUtil.setupStatusBar(this);
        Bundle bundle;
        if ((bundle = getIntent().getExtras()) != null) {
            selectedIndex = bundle.getInt("index");
            timingModels = bundle.getStringArray("timingModels");
            areaNo = bundle.getInt("areaNo");
            // With -1 the zone stays null, so list taps only update currentIndex and nothing is
            // sent to the device.
            if (areaNo != -1) {
                AlarmHostModelStore store = AlarmHostModelStore.getInstance();
                zone = store.getAlarmHostDevice().getZone(areaNo);
            }
        }
        // Covers both a missing extras bundle and extras without a "timingModels" array.
        if (timingModels == null){
            timingModels = getResources().getStringArray(R.array.business_ah_timing_models);
        }
        // Gives currentIndex a valid row before any tap happens.
        currentIndex = selectedIndex;
        initView();
        initPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resumed = false;
    }

    private void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleTextColor(R.color.business_ah_black);
        titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);
        titleBar.setTitleBarBackground(R.color.business_ah_white);
        titleBar.setTitle("设置计时方式")
                .setRightVisible(false)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        modelListView = (ListView) findViewById(R.id.timingmodel_listview);
        modelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The raw list position goes straight to ZoneTimeoutType.timeoutType, so the row
                // order of timingModels must match that mapping.
                currentIndex = position;
                if (zone != null) {
                    applyTimingModel(currentIndex);
                }
            }
        });
        // The adapter gets the initial selection, not currentIndex, so its highlight reflects what
        // the caller passed in.
        AreaTypeSelectAdapter adapter = new AreaTypeSelectAdapter(selectedIndex, timingModels, this);
        modelListView.setAdapter(adapter);
    }

    private void initPresenter(){
        presenter = new AreaSettingPresenter(this);
    }
    /**
     * 函数介绍：应用计时方式
     * @param index 计时方式索引号
     */
    private void applyTimingModel(int index){
        AlarmHostModelStore store = AlarmHostModelStore.getInstance();
        store.getAlarmHostDevice();
        // For example, tapping the second row gives index 1. timeoutType(1) supplies the type,
        // which is sent together with the zone's subsystem number and id.
        ZoneTimeoutType type = ZoneTimeoutType.timeoutType(index);
        presenter.setZoneTimeout(zone.getSubSystemNo(), zone.getId(),type);
    }
    @Override
    public String getString4(int resId) {
        return getString(resId);
    }
    @Override
    public void showErrorToast(String kErrorMessage) {
        new ErrorSweetToast(this).enableDefaultTimeout().setTitle(kErrorMessage).show();
    }
    @Override
    public void showLoading(String kWaitMessage) {
        super.showLoading3(kWaitMessage);
    }
    @Override
    public void hideLoading() {
        super.dismissLoading();
    }
    @Override
    public void onAddSuccess() {
    }
    @Override
    public void onDeleteSuccess() {
    }
    @Override
    public void onModifySuccess() {
        // On success a toast appears, and a delayed task returns the chosen index one second
        // later.
        final SweetToast successToast = new SuccessSweetToast(this)
                .setTitleRes(R.string.business_ah_kSaveSucceed)
                ;
        successToast.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The toast may already have closed on its own, so it is dismissed only while it
                // is still showing.
                if (successToast != null && successToast.isShowing()) {
                    successToast.dismiss();
                }
                // Runs whether or not the toast was still visible, so the caller always receives
                // the result after the delay.
                returnResult();
            }
        }, 1000);
    }
    @Override
    public void showAddError(String kErrorMessage) {

    }

    @Override
    public void showDeleteError(String kErrorMessage) {

    }

    @Override
    public void showModifyError(String kErrorMessage) {
        showErrorToast(kErrorMessage);
    }

    @Override
    public boolean isActive() {
        // Set true in onResume and cleared only in onDestroy, so it stays true while the activity
        // is paused.
        return resumed;
    }

    @Override
    public void showArmError(String kErrorMessage) {

    }

    @Override
    public void showEnableError(String kErrorMessage) {

    }

    @Override
    public void showDisableError(String kErrorMessage) {

    }


    /**
     * For example, after a successful tap on row 2, the caller receives "Select_Index" = 2 with
     * RESULT_OK.
     */
    private void returnResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("Select_Index", currentIndex);
        intent.putExtras(bundle);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }
}
