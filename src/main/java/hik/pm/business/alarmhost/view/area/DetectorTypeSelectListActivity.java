/*
 * Lists the detector types the alarm host supports for one zone. The types come from a
 * comma-separated ability string, chosen by device type and whether the zone is wired, and are
 * turned into localized names. Tapping a row maps the name back to a type through AreaDataManager
 * and asks the presenter to set it on the zone, using the zone's subsystem and areaNo.
 * onModifySuccess shows a toast and, one second later, returns RESULT_OK with the tapped position
 * under "Select_Index". onCreate reads the zone before building views, and builds views before
 * filling the adapter.
 */
package hik.pm.business.alarmhost.view.area;

import android.app.Activity;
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
import hik.pm.service.coredata.detector.DetectorType;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class DetectorTypeSelectListActivity extends BaseActivity implements IAreaSettingContract.IAreaSettingView {

    private ListView listView;

    /**
     * Read from the "index" extra and passed to the adapter as the type code to mark as selected.
     */
    private int selectIndex;
    /**
     * Kept because the save result arrives later through onModifySuccess, which needs the row that
     * was tapped.
     */
    private int clickedPosition;
    private int areaNo;
    /**
     * Defaults to false without extras. For device type 1 that selects the wireless ability list.
     */
    private boolean isWired;

    private Zone zone;
    private IAreaSettingContract.IAreaSettingPresenter presenter;

    @Override
    public void setPresenter(hik.pm.business.alarmhost.presenter.area.IAreaSettingContract.IAreaSettingPresenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_activity_detectoreselect);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectIndex = bundle.getInt("index");
            areaNo = bundle.getInt("areaNo");
            detectorTypeAbility = bundle.getStringArray("detectorTypeAbility");
            areaTypeAbility = bundle.getStringArray("areaTypeAbility");

            AlarmHostDevice alarmHostDevice = AlarmHostModelStore.getInstance().getAlarmHostDevice();
            zone = alarmHostDevice.getZone(areaNo);
            // Read once here; onDataReset relies on it to pick the ability string.
            isWired = zone.isWired();
        }
        onDataRefresh();
        onDataReset();
        createPresenter();
    }

    private boolean isResumed;

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        super.destroyLoading();
        isResumed = false;
    }

    @Override
    public void onDataRefresh() {
        //设置statusbar颜色
        StatusBarUtil.setStatusBarColor(this);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("设置探测器类型");
        titleBar.setRightVisible(false)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        titleBar.setTitleTextColor(R.color.business_ah_black);
        titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);
        titleBar.setTitleBarBackground(R.color.business_ah_white);

        listView = (ListView) findViewById(R.id.detectorlistView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The list shows only names, so the type is recovered from the tapped name. This
                // relies on AreaDataManager knowing the localized strings that parseDetectorTypes
                // produces.
                clickedPosition = position;
                DetectorType detectorType = DetectorType.detectorType(AreaDataManager.getInstance().getDetectorType(detectorTypeNames[position]));
                presenter.setDetectorType(zone.getSubSystemNo(), areaNo, detectorType);
            }
        });
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so these nulls
     * never overwrite the values read from the extras.
     */
    private String[] detectorTypeAbility = null;
    private String[] areaTypeAbility = null;
    private String[] detectorTypeNames = null;

    @Override
    public void onDataReset() {

        AlarmHostDevice alarmHostDevice = AlarmHostModelStore.getInstance().getAlarmHostDevice();
        String function = "";
        // Device type 3 always uses the general detector list. Type 1 uses the wireless list for
        // unwired zones and the general list otherwise. Any other type leaves function empty,
        // which gives an empty list on first load.
        if (alarmHostDevice.getDeviceType() == 3) {
            function = alarmHostDevice.getAlarmHostAbility().getDetectorType();
        } else if (alarmHostDevice.getDeviceType() == 1) {
            if (!isWired) {
                function = alarmHostDevice.getAlarmHostAbility().getWirelessDetectorType();
            } else {
                function = alarmHostDevice.getAlarmHostAbility().getDetectorType();
            }
        }

        // An empty ability string skips parsing, so detectorTypeNames keeps its previous value,
        // which is an empty array on the first call.
        if (function.length() > 0) {
            detectorTypeNames = parseDetectorTypes(function);
        } else if (detectorTypeNames == null) {
            detectorTypeNames = new String[0];
        }

        // A new adapter is built on every call, so a changed list takes effect straight away.
        DetectorTypeSelectAdapter adapter = new DetectorTypeSelectAdapter(selectIndex, detectorTypeNames, getApplicationContext());
        listView.setAdapter(adapter);
    }

    private void createPresenter() {
        presenter = new AreaSettingPresenter(this);
    }

    /**
     * Splits on commas with no trimming, so an item such as " smokeDetector" with a leading space
     * matches nothing. Unknown keys are dropped and the rest keep their order. For example,
     * "smokeDetector,foo,waterDetector" gives two names: the smoke name, then the water name.
     */
    private String[] parseDetectorTypes(String ability) {
        String[] items = ability.split(",");

        List<String> types = new ArrayList<>();
        for (String item : items) {
            if ("panicButton".equals(item)) {
                types.add(getResources().getString(R.string.business_ah_kPanicContactor));
            } else if ("magneticContact".equals(item)) {
                types.add(getResources().getString(R.string.business_ah_kDoorMagneticContactor));
            } else if ("smokeDetector".equals(item)) {
                types.add(getResources().getString(R.string.business_ah_kSmokeDetector));
            } else if ("activeInfraredDetector".equals(item)) {
                types.add(getResources().getString(R.string.business_ah_kActiveInfraredDetector));
            } else if ("passiveInfraredDetector".equals(item)) {
                types.add(getResources().getString(R.string.business_ah_kPassiveInfraredDetector));
            } else if ("glassBreakDetector".equals(item)) {
                types.add(getResources().getString(R.string.business_ah_kGlassBrokenDetector));
            } else if ("vibrationDetector".equals(item)) {
                types.add(getResources().getString(R.string.business_ah_kVibrationDetector));
            } else if ("dualTechnologyPirDetector".equals(item)) {
                types.add(getResources().getString(R.string.business_ah_kDualTechnologyPIRDetector));
            } else if ("tripleTechnologyPirDetector".equals(item)) {
                types.add(getResources().getString(R.string.business_ah_kTripleTechnologyPIRDetector));
            } else if ("humidityDetector".equals(item)) {
                types.add(getResources().getString(R.string.business_ah_kHumidityDetector));
            } else if ("temperatureDetector".equals(item)) {
                types.add(getResources().getString(R.string.business_ah_kTemperatureDetector));
            } else if ("combustibleGasDetector".equals(item)) {
                types.add(getResources().getString(R.string.business_ah_kCombustibleGasDetector));
            } else if ("dynamicSwitch".equals(item)) {
                types.add(getResources().getString(R.string.business_ah_kDynamicSwitch));
            } else if ("controlSwitch".equals(item)) {
                types.add(getResources().getString(R.string.business_ah_kControlSwitch));
            } else if ("displacementDetector".equals(item)) {
                types.add(getResources().getString(R.string.business_ah_kDisplacementDetector));
            } else if ("singleInfraredDetector".equals(item)) {
                types.add(getResources().getString(R.string.business_ah_kSingleInfraredDetector));
            } else if ("singleZoneModule".equals(item)) {
                types.add(getResources().getString(R.string.business_ah_kSingleZoneModule));
            } else if ("acoustoopticAlarm".equals(item)) {
                types.add(getResources().getString(R.string.business_ah_kAcoustoopticAlarm));
            } else if ("gasLeakageDetector".equals(item)) {
                types.add(getResources().getString(R.string.business_ah_kGasLeakageDetector));
            } else if ("waterDetector".equals(item)) {
                types.add(getResources().getString(R.string.business_ah_kWaterDetector));
            } else if ("curtainInfraredDetector".equals(item)) {
                types.add(getResources().getString(R.string.business_ah_kCurtainInfraredDetector));
            } else if ("wirelessOutdoorDetector".equals(item)) {
                types.add(getResources().getString(R.string.business_ah_kWirelessOutdoorDetector));
            } else if ("otherDetector".equals(item)) {
                types.add(getResources().getString(R.string.business_ah_kOtherDetector));
            }
        }

        // Copies the list into an array of exactly the matched size, which can be shorter than the
        // number of items.
        String[] names = new String[types.size()];
        for (int i = 0; i < types.size(); i++) {
            names[i] = types.get(i);
        }

        return names;
    }

    public void attachPresenter(IAreaSettingContract.IAreaSettingPresenter presenter) {

    }

    @Override
    public String getString4(int id) {
        return getString(id);
    }

    @Override
    public void showLoading(String message) {
        super.showLoading3(message);
    }

    @Override
    public void hideLoading() {
        super.dismissLoading();
    }

    /**
     * No-op; this screen only calls setDetectorType, and its result comes through onModifySuccess
     * and showModifyError.
     */
    @Override
    public void onAddSuccess() {

    }

    @Override
    public void onDeleteSuccess() {

    }

    @Override
    public void showAddError(String message) {

    }

    @Override
    public void showDeleteError(String message) {

    }

    @Override
    public void showArmError(String message) {

    }

    @Override
    public void showEnableError(String message) {

    }

    @Override
    public void showDisableError(String message) {

    }

    /**
     * Created with the activity and used only to delay finishing after a successful change.
     */
    private Handler handler = new Handler();

    @Override
    public void onModifySuccess() {
        final SweetToast toast = new SuccessSweetToast(this).setTitleRes(R.string.business_ah_kSaveSucceed).enableDefaultTimeout();
        toast.show();

        // The 1000 ms delay lets the toast be seen before the result is returned; the toast is
        // dismissed first if it is still showing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (toast != null && toast.isShowing()) {
                    toast.dismiss();
                }
                finishWithResult();
            }
        }, 1000);
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // This is the row position within the filtered list shown here, not a detector type code.
        bundle.putInt("Select_Index", clickedPosition);
        intent.putExtras(bundle);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showModifyError(final String errorDesc) {
        showErrorToast(errorDesc);
    }

    /**
     * True from onResume until onDestroy, because onPause does not clear it.
     */
    @Override
    public boolean isActive() {
        return isResumed;
    }

    @Override
    public void showErrorToast(String errorDesc) {
        new ErrorSweetToast(this)
                .setCancelableOnTouchOutside(true)
                .setTitle(errorDesc)
                .enableDefaultTimeout()
                .show();
    }
}
