/*
 * Shows the zone types the alarm host supports for one zone and, when the user taps a different
 * type, asks the presenter to write it to the device. onCreate reads the launch extras and looks
 * up the zone in AlarmHostModelStore. onDataRefresh then sets up the title bar and the tap
 * handler, and onDataReset builds the localized type names from the host's ability string. A tap
 * maps the row position to a type string in areaTypeAbility, turns it into a ZoneType through
 * AreaDataManager, and sends it with the zone's subsystem number. When the presenter reports
 * success, the activity sets the tapped position as its result, shows a toast and closes one
 * second later.
 */
package hik.pm.business.alarmhost.view.area;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.presenter.area.AreaSettingPresenter;
import hik.pm.business.alarmhost.presenter.area.IAreaSettingContract;
import hik.pm.business.alarmhost.view.manager.AreaDataManager;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.coredata.detector.ZoneType;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class AreaTypeSelectListActivity extends BaseActivity implements
        IAreaSettingContract.IAreaSettingView {
    //当前选中的防区类型，初始化时为进入时的防区类型
    private int currentIndex;

    private ListView typeListView;
    private Handler handler = new Handler();
    /**
     * Set on each tap that sends a request, and returned by returnResult as Select_Index only
     * after onModifySuccess.
     */
    private int selectedPosition;

    private String[] detectorTypeAbility = null;
    /**
     * Indexed by list position in the tap handler, so its order must match the order of the names
     * that onDataReset shows.
     */
    private String[] areaTypeAbility = null;
    private IAreaSettingContract.IAreaSettingPresenter presenter;

    private int areaNo;
    /**
     * Copied from the zone in onCreate and read by onDataReset to choose the wired or wireless
     * type list for device type 1, so it must be set before onDataReset runs.
     */
    private boolean wired;
    private Zone zone;
    /**
     * Set true in onResume and cleared only in onDestroy; isActive reports it so the presenter can
     * tell whether to update this view.
     */
    private boolean resumed;

    @Override
    public void setPresenter(hik.pm.business.alarmhost.presenter.area.IAreaSettingContract.IAreaSettingPresenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_activity_areatypeselect);

        // The extras hold the keys index, areaNo, detectorTypeAbility and areaTypeAbility; without
        // extras, the fields keep their defaults.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            currentIndex = bundle.getInt("index");
            areaNo = bundle.getInt("areaNo");
            detectorTypeAbility = bundle.getStringArray("detectorTypeAbility");
            areaTypeAbility = bundle.getStringArray("areaTypeAbility");

            if (areaNo != -1) {
                zone = AlarmHostModelStore.getInstance().getAlarmHostDevice().getZone(areaNo);
            }
            wired = zone.isWired();
        }

        // onDataRefresh must come first because it binds typeListView, which onDataReset needs for
        // setAdapter. The presenter is created last, before any tap can reach it.
        onDataRefresh();
        onDataReset();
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
        destroyLoading();
        resumed = false;
    }

    @Override
    public void onDataRefresh() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("设置防区类型").setRightVisible(false).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AreaTypeSelectListActivity.this.finish();
            }
        });
        titleBar.setTitleTextColor(R.color.business_ah_black);
        StatusBarUtil.setLightMode(this);
        titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);

        titleBar.setTitleBarBackground(R.color.business_ah_white);

        typeListView = findViewById(R.id.areatypelistView);

        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (currentIndex == position) {//若选择的为当前类型，则不做处理
                    return;
                }
                selectedPosition = position;
                // The type string at the tapped position is turned into the device's numeric
                // region type, which ZoneType.zoneType then maps to the enum the presenter
                // expects.
                int areaTypeInt = AreaDataManager.getInstance().getRegionType(areaTypeAbility[position]);
                zone.getDetectorTypeEnum().getTypeInt();
                ZoneType zoneType = ZoneType.zoneType(areaTypeInt);
                //设置防区类型
                presenter.setZoneType(zone.getSubSystemNo(), areaNo, zoneType);
            }
        });
    }

    @Override
    public void onDataReset() {
        AlarmHostDevice alarmHost = AlarmHostModelStore.getInstance().getAlarmHostDevice();
        String[] names = null;
        String zoneType = "";
        // Device types 3 and 0 always use the general zone-type list. Type 1 picks the wireless
        // list for wireless zones and the general list otherwise. Any other type leaves zoneType
        // empty.
        if (alarmHost.getDeviceType() == 3 ||
                alarmHost.getDeviceType() == 0) {
            zoneType = alarmHost.getAlarmHostAbility().getZoneType();
        } else if (alarmHost.getDeviceType() == 1) {
            if (!wired) {
                zoneType = alarmHost.getAlarmHostAbility().getWirelessZoneType();
            } else {
                zoneType = alarmHost.getAlarmHostAbility().getZoneType();
            }
        }
        // An empty ability string leaves names null, so the adapter is built with no names at all.
        if (zoneType.length() > 0) {
            names = getZoneTypeNames(zoneType);
        }
        AreaTypeSelectAdapter adapter = new AreaTypeSelectAdapter(currentIndex, names, getApplicationContext());
        typeListView.setAdapter(adapter);
    }

    private void initPresenter() {
        presenter = new AreaSettingPresenter(this);
    }

    private String[] getZoneTypeNames(String strType) {
        // The ability is a comma-separated string: for example, "instantZone,delayZone,disable"
        // gives three tokens and three names, in the same order.
        String[] types = strType.split(",");
        List<String> names = new ArrayList<>();
        for (String zoneType :
                types) {
            switch (zoneType) {
                case "instantZone":
                    names.add(getResources().getString(R.string.business_ah_kInstantRegion));
                    break;
                case "24hourAudibleZone":
                    names.add(getResources().getString(R.string.business_ah_k24HourVoicedRegion));
                    break;
                case "delayZone":
                    names.add(getResources().getString(R.string.business_ah_kDelayRegion));
                    break;
                case "interiorWithDelayZone":
                    names.add(getResources().getString(R.string.business_ah_kInternalRegion));
                    break;
                case "keyswitchZone":
                    names.add(getResources().getString(R.string.business_ah_kKeyArmingDisarmingRegion));
                    break;
                case "supervisedFireZone":
                    names.add(getResources().getString(R.string.business_ah_kFireAlarmArmingRegion));
                    break;
                case "perimeterZone":
                    names.add(getResources().getString(R.string.business_ah_kStayRegion));
                    break;
                case "24hourSlientZone":
                    names.add(getResources().getString(R.string.business_ah_k24HourNonVoicedRegion));
                    break;
                case "24hourAuxiliaryAlarmIn":
                    names.add(getResources().getString(R.string.business_ah_k24HourAssistZone));
                    break;
                case "24hourVibrationAlarmIn":
                    names.add(getResources().getString(R.string.business_ah_k24HourShakeZone));
                    break;
                case "timeOutZone":
                    names.add(getResources().getString(R.string.business_ah_kTimeOutZone));
                    break;
                case "emergencyZone":
                    names.add(getResources().getString(R.string.business_ah_kEmergencyZone));
                    break;
                case "fuelGasZone":
                    names.add(getResources().getString(R.string.business_ah_kFuelGasZone));
                    break;
                case "disable":
                    names.add(getResources().getString(R.string.business_ah_kShieldRegion));
                    break;
                // Unknown tokens are skipped without a placeholder, so the names list can be
                // shorter than the token count. Every later name then shifts up one position.
                default:
                    break;
            }
        }
        // Copies the collected names into an array whose length is the number of recognized
        // tokens.
        String[] res = new String[names.size()];
        for (int i = 0; i < names.size(); i++) {
            res[i] = names.get(i);
        }
        return res;
    }

    @Override
    public void onAddSuccess() {

    }

    @Override
    public void onDeleteSuccess() {

    }

    @Override
    public void onModifySuccess() {
        // The result is set before the delayed finish, so the calling screen receives Select_Index
        // when this activity closes.
        returnResult();
        final SweetToast successToast = new SuccessSweetToast(this)
                .setTitleRes(R.string.business_ah_kSaveSucceed)
                .enableDefaultTimeout();
        successToast.show();
        // The 1000 ms delay keeps the success toast on screen briefly. The runnable then dismisses
        // the toast if it is still showing and closes the activity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (successToast != null && successToast.isShowing()) {
                    successToast.dismiss();
                }

                AreaTypeSelectListActivity.this.finish();
            }
        }, 1000);
    }

    private void returnResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("Select_Index", selectedPosition);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void showAddError(String errorMessage) {

    }

    @Override
    public void showDeleteError(String errorMessage) {

    }

    @Override
    public void showModifyError(String errorMessage) {
        // A failed type change only shows the message. The activity stays open and no result is
        // set.
        showErrorToast(errorMessage);
    }

    @Override
    public void showEnableError(String errorMessage) {

    }

    @Override
    public void showDisableError(String errorMessage) {

    }

    @Override
    public void showArmError(String errorMessage) {

    }

    @Override
    public boolean isActive() {
        return resumed;
    }

    @Override
    public void showErrorToast(String errorMessage) {
        new ErrorSweetToast(this)
                .setCancelableOnTouchOutside(true)
                .setTitle(errorMessage)
                .enableDefaultTimeout()
                .show();
    }

    @Override
    public String getString4(int textId) {
        return getString(textId);
    }

    @Override
    public void showLoading(String content) {
        showLoading3(content);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    public void attachPresenter(IAreaSettingContract.IAreaSettingPresenter presenter) {
    }
}
