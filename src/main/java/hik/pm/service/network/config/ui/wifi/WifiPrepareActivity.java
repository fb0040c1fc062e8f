/*
 * Shows a preparation tip and a next button that leads to either AP or Wi-Fi network setup, chosen
 * by a boolean intent extra. The tip comes from NetworkConfigApi's NetworkConfigParam, its AP or
 * Wi-Fi tip by the same flag. When there is no param or the tip is empty, a string resource is
 * shown instead.
 */
package hik.pm.service.network.config.ui.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import hik.pm.service.network.config.R;
import hik.pm.service.network.config.external.NetworkConfigApi;
import hik.pm.service.network.config.external.NetworkConfigParam;
import hik.pm.service.network.config.ui.BaseActivity;
import hik.pm.service.network.config.ui.ap.APNetworkConnectActivity;

public class WifiPrepareActivity extends BaseActivity {

    /**
     * Extra key set by WifiConnectActivity; true selects the AP tip and APNetworkConnectActivity.
     */
    public static final String IS_FROM_AP_CONFIG = "IS_FROM_AP_CONFIG";
    private boolean isFromApConfig;
    private TextView tipsView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_nc_wifi_prepare_activity);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If the extras or the key are missing, the flag stays false and the Wi-Fi path is
            // used.
            isFromApConfig = bundle.getBoolean(IS_FROM_AP_CONFIG, false);
        }

        initViews();
    }

    private void initViews() {
        tipsView = findViewById(R.id.wifi_pre_device_tips);
        String tips = "";
        NetworkConfigParam param = NetworkConfigApi.getInstance().getParam();
        if (param != null) {
            if (isFromApConfig) {
                tips = param.getApPrepareTip();
            } else {
                tips = param.getWifiPrepareTip();
            }
        }
        // Both null and an empty tip from the param fall back to the default tip resource.
        if (TextUtils.isEmpty(tips)) {
            tips = getString(R.string.service_nc_kWifiConfigPrepareTip);
        }
        tipsView.setText(tips);
        // The flag is read at click time, but nothing changes it after onCreate, so tip and
        // destination always match.
        findViewById(R.id.next_btn).setOnClickListener(v -> {
            if (isFromApConfig) {
                Intent intent = new Intent(WifiPrepareActivity.this, APNetworkConnectActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(WifiPrepareActivity.this, WifiConfigActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftVisible(true);
        titleBar.setRightVisible(false);
        titleBar.setTitle(getString(R.string.service_nc_kPrepare));
        titleBar.setLeftIcon(R.drawable.service_nc_titlebar_back_selector);
        titleBar.setLeftClickListener(v -> {
            finishActivity();
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivity();
    }

    private void finishActivity() {
        finish();
    }
}
