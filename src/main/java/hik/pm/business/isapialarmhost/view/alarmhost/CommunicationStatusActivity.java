/*
 * Shows a one-time snapshot of the alarm host's wired, Wi-Fi, mobile, data-usage and battery
 * status, filled in during onCreate. refreshStatus reads an AlarmHostDeviceStatus from the current
 * view model. After passing the Application to CommunicationStatusDataManager, it turns the raw
 * link states into display text through that manager. Nothing updates the screen after onCreate.
 */
package hik.pm.business.isapialarmhost.view.alarmhost;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.model.entity.AlarmHostDeviceStatus;
import hik.pm.business.isapialarmhost.presenter.alarmhost.AlarmHostViewModel;
import hik.pm.business.isapialarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.business.isapialarmhost.view.manager.CommunicationStatusDataManager;
import hik.pm.widget.titlebar.TitleBar;

/**
 * Description:通信状态界面
 */
public class CommunicationStatusActivity extends Activity {
    private TextView wiredStatusText;
    private TextView wifiStatusText;
    private TextView mobileStatusText;
    private TextView flowUsedText;
    private TextView chargeStatusText;

    private AlarmHostViewModel viewModel;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_isah_activity_communication_status);
        // The view model is fetched before refreshStatus, which reads it.
        viewModel = AlarmHostViewModelManager.a().c();
        initViews();
        refreshStatus();
    }

    private void initViews() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.i(R.string.business_isah_kCommuni);
        titleBar.c(false);
        titleBar.a(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        wiredStatusText = findViewById(R.id.wired_status_tv);
        wifiStatusText = findViewById(R.id.wifi_status_tv);
        mobileStatusText = findViewById(R.id.mobile_status_tv);
        flowUsedText = findViewById(R.id.flow_used_tv);
        chargeStatusText = findViewById(R.id.charge_status_tv);
    }

    private void refreshStatus() {
        AlarmHostDeviceStatus status = viewModel.f();
        CommunicationStatusDataManager.a().a(getApplication());
        // With no status, the text views keep their layout values.
        if(status == null) {
            return;
        }
        // wired
        String wired = status.getWired();
        // The wired state has no empty-value case: it always goes through the manager's lookup.
        String wiredText = CommunicationStatusDataManager.a().a(wired);
        wiredStatusText.setText(wiredText);
        // wifi
        String wifi = status.getWifi();
        // An empty or null Wi-Fi state shows the kWiredStatusBreak string, and the literal "break"
        // shows the manager's text. Any other state shows a signal-strength word instead of the
        // manager's text.
        if(TextUtils.isEmpty(wifi)){
            wifiStatusText.setText(R.string.business_isah_kWiredStatusBreak);
        }else {
            String wifiText = CommunicationStatusDataManager.a().b(wifi);
            if(wifi.equals("break")) {
                wifiStatusText.setText(wifiText);
            }else {
                wifiStatusText.setText(getSignalText(status.getWifiSignal()));
            }
        }
        // mobile
        String mobile = status.getMobile();
        // Mobile follows the same three cases as Wi-Fi but uses the mobile signal level.
        if(TextUtils.isEmpty(mobile)){
            mobileStatusText.setText(R.string.business_isah_kWiredStatusBreak);
        }else {
            String mobileText = CommunicationStatusDataManager.a().c(mobile);
            if(mobile.equals("break")) {
                mobileStatusText.setText(mobileText);
            }else {
                mobileStatusText.setText(getSignalText(status.getMobileSignal()));
            }
        }
        // used flow
        flowUsedText.setText(status.getFlow() + "/" + status.getMonFlowLimit() + "MB");
        // charge
        chargeStatusText.setText(status.getPercent() + "%");
    }

    /**
     * Maps a signal level to three bands: below 2 is weak, 2 or 3 is middle, and 4 or more is
     * strong. For example, 3 gives the middle text, and negative values fall in the weak band.
     */
    private String getSignalText(int signal) {
        String text = "";
        if(signal < 2) {
            text = getString(R.string.business_isah_kSignalWeak);
        }else if(signal < 4) {
            text = getString(R.string.business_isah_kSignalMiddle);
        }else {
            text = getString(R.string.business_isah_kSignalStrong);
        }
        return text;
    }
}
