/*
 * Entry screen where the user picks how to connect a device to the network: wireless, AP or wired.
 * It shows the device serial and only the options the shared NetworkConfigParam marks as
 * supported. initViews must run before updateConnectionViews, because the latter changes
 * visibility on the views the former looks up. Wireless and AP both open WifiPrepareActivity, told
 * apart by the IS_FROM_AP_CONFIG extra, while wired opens WiredPrepareOneActivity.
 */
package hik.pm.service.network.config.ui.config;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import hik.pm.service.network.config.R;
import hik.pm.service.network.config.external.NetworkConfigApi;
import hik.pm.service.network.config.external.NetworkConfigParam;
import hik.pm.service.network.config.ui.BaseActivity;
import hik.pm.service.network.config.ui.wifi.WifiPrepareActivity;
import hik.pm.service.network.config.ui.wired.WiredPrepareOneActivity;

public class NetworkConfigRootActivity extends BaseActivity {

    private TextView wirelessConnectionView;
    private TextView apConnectionView;
    private TextView wiredConnectionView;
    private TextView deviceSerialText;
    private ImageView splitCharView;
    private TextView selectTypeText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_nc_root_activity);

        // Order matters: updateConnectionViews sets text and visibility on fields that are null
        // until initViews has looked them up.
        initViews();
        updateConnectionViews();
    }

    private void updateConnectionViews() {
        NetworkConfigParam param = NetworkConfigApi.getInstance().getParam();
        // Without a param, every view keeps the visibility from the layout and no serial is shown.
        if (param == null) {
            return;
        }
        deviceSerialText.setText(param.getDeviceSerial());
        boolean wiredSupported = param.isWiredSupported();
        boolean wirelessSupported = param.isWirelessSupported();
        boolean apSupported = param.isApSupported();
        // Counts supported modes from 0 to 3 to decide which helper views to show.
        int supportCount = 0;
        if (wiredSupported) {
            supportCount++;
        }
        if (wirelessSupported) {
            supportCount++;
        }
        if (apSupported) {
            supportCount++;
        }

        // The "please select" prompt appears only when there is a real choice, that is 2 or 3
        // modes; with 1 or 0 modes it is hidden.
        if (supportCount > 1) {
            selectTypeText.setVisibility(View.VISIBLE);
        } else {
            selectTypeText.setVisibility(View.GONE);
        }

        // The separator shows for exactly two modes: wired plus AP gives 2 and shows it, while all
        // three give 3 and hide it.
        if (supportCount == 2) {
            splitCharView.setVisibility(View.VISIBLE);
        } else {
            splitCharView.setVisibility(View.GONE);
        }

        // Each option follows its own flag, independent of the count.
        if (wirelessSupported) {
            wirelessConnectionView.setVisibility(View.VISIBLE);
        } else {
            wirelessConnectionView.setVisibility(View.GONE);
        }
        if (apSupported) {
            apConnectionView.setVisibility(View.VISIBLE);
        } else {
            apConnectionView.setVisibility(View.GONE);
        }
        if (wiredSupported) {
            wiredConnectionView.setVisibility(View.VISIBLE);
        } else {
            wiredConnectionView.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        wirelessConnectionView = findViewById(R.id.wireless_connection);
        wirelessConnectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NetworkConfigRootActivity.this, WifiPrepareActivity.class);
                // False marks the ordinary wireless path into the shared Wi-Fi preparation page.
                intent.putExtra("IS_FROM_AP_CONFIG", false);
                startActivity(intent);
            }
        });
        apConnectionView = findViewById(R.id.ap_connection);
        apConnectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NetworkConfigRootActivity.this, WifiPrepareActivity.class);
                // Same target as the wireless option; only this flag set to true tells that page
                // the user chose AP configuration.
                intent.putExtra("IS_FROM_AP_CONFIG", true);
                startActivity(intent);
            }
        });
        wiredConnectionView = findViewById(R.id.wired_connectivity);
        wiredConnectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wired path takes no extras.
                Intent intent = new Intent(NetworkConfigRootActivity.this, WiredPrepareOneActivity.class);
                startActivity(intent);
            }
        });
        deviceSerialText = findViewById(R.id.device_serial);
        splitCharView = findViewById(R.id.split_char);
        selectTypeText = findViewById(R.id.please_select_type);
    }

    @Override
    protected void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftVisible(true);
        titleBar.setRightVisible(false);
        titleBar.setTitle(getString(R.string.service_nc_kDeviceConnectToNetwork));
        titleBar.setLeftIcon(R.drawable.service_nc_titlebar_back_selector);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
