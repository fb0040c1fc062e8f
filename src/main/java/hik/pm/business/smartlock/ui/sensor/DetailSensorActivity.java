/*
 * Shows the live status of one smart detector handed over through launch. launch stores the
 * serials and the device in static fields and then starts the activity. onCreate binds the views,
 * and refreshViews maps the device's defence, fault, alarm, online, voltage and signal values onto
 * icons and strings once. The title bar's back icon closes the screen, and its edit icon opens
 * ModifyDetectorNameActivity with the stored serials.
 */
package hik.pm.business.smartlock.ui.sensor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.business.smartlock.ui.setting.ModifyDetectorNameActivity;
import hik.pm.service.coredata.smartlock.entity.SmartDetectorDevice;
import hik.pm.tool.utils.LogUtil;
import hik.pm.widget.tableitemview.TableItemView;
import hik.pm.widget.titlebar.TitleBar;

public class DetailSensorActivity extends BaseActivity {

    /**
     * Static so that launch can hand data over without Intent extras. launch must run before the
     * activity is created, and each later launch overwrites these values for every instance.
     */
    private static String boxSerial;
    private static String smartLockSerial;
    private static SmartDetectorDevice detector;

    private TitleBar titleBar;
    private TableItemView detectorSerialView;

    private ImageView armStatusIcon;
    private ImageView faultStatusIcon;
    private ImageView callStatusIcon;
    private ImageView stateIcon;
    private ImageView batteryIcon;
    private ImageView signalIcon;

    private TextView armStatusText;
    private TextView faultStatusText;
    private TextView callStatusText;
    private TextView stateText;
    private TextView batteryText;
    private TextView signalText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_sl_activity_detail_sensor);
        initViews();
        refreshViews();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftIcon(R.drawable.business_sl_titlebar_back_selector);
        titleBar.setRightIcon(R.drawable.business_sl_titlebar_edit_selector);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a detector there is no serial to rename, so the edit tap does nothing.
                if (detector == null) {
                    return;
                }
                openModifyName(smartLockSerial, detector.getDetectorSerialNo());
            }
        });

        detectorSerialView = (TableItemView) findViewById(R.id.detector_serial_tiv);
        armStatusText = (TextView) findViewById(R.id.arm_status_tv);
        armStatusIcon = (ImageView) findViewById(R.id.arm_status_iv);
        faultStatusText = (TextView) findViewById(R.id.fault_status_tv);
        faultStatusIcon = (ImageView) findViewById(R.id.fault_status_iv);
        callStatusText = (TextView) findViewById(R.id.call_status_tv);
        callStatusIcon = (ImageView) findViewById(R.id.call_status_iv);
        stateText = (TextView) findViewById(R.id.state_tv);
        stateIcon = (ImageView) findViewById(R.id.state_iv);
        batteryText = (TextView) findViewById(R.id.battery_tv);
        batteryIcon = (ImageView) findViewById(R.id.battery_iv);
        signalText = (TextView) findViewById(R.id.signal_tv);
        signalIcon = (ImageView) findViewById(R.id.signal_iv);
    }

    /**
     * Runs only once, from onCreate, so the screen shows the device as it was at launch time. With
     * no detector, every view keeps its layout default.
     */
    private void refreshViews() {
        if (detector == null) {
            return;
        }
        titleBar.setTitle(detector.getDetectorName());
        detectorSerialView.setSubText(detector.getDetectorSerialNo());

        // 设防状态
        if ("arm".equals(detector.getDefenceCtrl())) {
            // Only the exact string "arm" counts as armed; any other value, null included, shows
            // disarmed.
            armStatusIcon.setImageResource(R.mipmap.business_sl_list_arming_bg);
            armStatusText.setText(R.string.business_sl_kArm);
        } else {
            armStatusIcon.setImageResource(R.mipmap.business_sl_list_disarming_bg);
            armStatusText.setText(R.string.business_sl_kDisarm);
        }

        // 故障状态
        if (detector.isFault()) {
            faultStatusIcon.setVisibility(View.VISIBLE);
            faultStatusText.setText(R.string.business_sl_kSensorFault);
        } else {
            faultStatusIcon.setVisibility(View.INVISIBLE);
            faultStatusText.setText(R.string.business_sl_kNormal);
        }

        // 呼救状态
        if (detector.isAlarming()) {
            callStatusIcon.setVisibility(View.VISIBLE);
            callStatusText.setText(R.string.business_sl_kAlarming);
        } else {
            callStatusIcon.setVisibility(View.INVISIBLE);
            callStatusText.setText(R.string.business_sl_kNormal);
        }

        // Read once and reused, because an offline device overrides both the battery and the
        // signal display below.
        boolean isOnline = detector.isOnline();

        // 在线状态
        if (isOnline) {
            stateIcon.setVisibility(View.INVISIBLE);
            stateText.setText(R.string.business_sl_kOnline);
        } else {
            // The state icon appears only when the device is offline, the opposite of the fault
            // and alarm icons, which appear when their condition holds.
            stateIcon.setVisibility(View.VISIBLE);
            stateText.setText(R.string.business_sl_kOffline);
        }

        // 电池电压状态
        int value = detector.getVoltage();
        // Offline wins over any voltage and shows invalid. Online with voltage 0 is normal, and 1
        // is undervoltage. Any other value leaves the battery views as the layout set them; for
        // example, online with voltage 2 changes neither view.
        if (!isOnline) {
            batteryIcon.setImageResource(R.mipmap.business_sl_list_electricity_undervoltage_bg);
            batteryText.setText(R.string.business_sl_kInvalid);
        } else if (value == 0) {
            batteryIcon.setImageResource(R.mipmap.business_sl_list_electricity_strong_bg);
            batteryText.setText(R.string.business_sl_kNormal);
        } else if (value == 1) {
            batteryIcon.setImageResource(R.mipmap.business_sl_list_electricity_weak_bg);
            batteryText.setText(R.string.business_sl_kUndervoltage);
        }

        // 信号强度
        int strength = (int) ((detector.getStrength() * 1.0 / 255.0) * 100);
        // strength scales the raw value from 0..255 to a percentage and truncates it: raw 85 gives
        // 33.3, so 33 and weak; raw 87 gives 34.1, so 34 and middle; raw 255 gives 100 and strong.
        // Offline overrides all of these.
        if (!isOnline) {
            signalIcon.setImageResource(R.mipmap.business_sl_list_wifi_weak_bg);
            signalText.setText(R.string.business_sl_kInvalid);
        } else if (strength >= 0 && strength <= 33) {
            signalIcon.setImageResource(R.mipmap.business_sl_list_wifi_weak_bg);
            signalText.setText(R.string.business_sl_kSignalWeak);
        } else if (strength > 33 && strength <= 66) {
            signalIcon.setImageResource(R.mipmap.business_sl_list_wifi_middle_bg);
            signalText.setText(R.string.business_sl_kSignalMiddle);
        } else if (strength > 66 && strength <= 100) {
            signalIcon.setImageResource(R.mipmap.business_sl_list_wifi_strong_bg);
            signalText.setText(R.string.business_sl_kSignalStrong);
        } else {
            // Percentages above 100 or below 0, which come from raw values outside 0..255, fall
            // through to here and show strong.
            signalIcon.setImageResource(R.mipmap.business_sl_list_wifi_strong_bg);
            signalText.setText(R.string.business_sl_kSignalStrong);
        }
    }

    /**
     * With a null context nothing is stored and nothing is started. lockSerial lands in boxSerial,
     * which openModifyName later sends as BOX_SERIAL.
     */
    public static void launch(Context context,
                              String lockSerial,
                              String smartLockSerial,
                              SmartDetectorDevice smartDetectorDevice) {
        if (context == null) {
            LogUtil.debug("没有上下文");
            return;
        }
        boxSerial = lockSerial;
        DetailSensorActivity.smartLockSerial = smartLockSerial;
        detector = smartDetectorDevice;
        Intent intent = new Intent(context, DetailSensorActivity.class);
        context.startActivity(intent);
    }

    /**
     * Uses the same extra keys as the list screen. A negative request code means Android delivers
     * no result back, so no onActivityResult reaches this activity after a rename.
     */
    private void openModifyName(String smartLockSerial, String smartDetectorSerial) {
        Intent intent = new Intent(this, ModifyDetectorNameActivity.class);
        intent.putExtra("BOX_SERIAL", boxSerial);
        intent.putExtra("SMARTLOCK_SERIAL", smartLockSerial);
        intent.putExtra("SMART_DETECTOR_SERIAL", smartDetectorSerial);
        startActivityForResult(intent, -1);
    }
}
