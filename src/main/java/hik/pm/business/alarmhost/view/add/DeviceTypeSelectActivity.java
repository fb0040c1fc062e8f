/*
 * Lists the device types to add and enables each expansion-device entry from the host's ability
 * values. Selection is returned to the caller as a type code from 4 to 8 under the "deviceType"
 * extra with RESULT_OK. It reads the same current host view model as DeviceAddActivity, but
 * tolerates it being null. Each of the five entries shares the single onClick, which maps the
 * tapped view to its code and finishes.
 */
package hik.pm.business.alarmhost.view.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.model.entity.AlarmHostAbility;
import hik.pm.business.alarmhost.presenter.alarmhost.AlarmHostViewModel;
import hik.pm.business.alarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.widget.titlebar.TitleBar;

/**
 * 设备选择
 */

public class DeviceTypeSelectActivity extends AppCompatActivity implements View.OnClickListener {
    private TitleBar titleBar;
    /**
     * The area entry is never disabled here; the other four depend on ability values.
     */
    private TextView remoteControlText, outputText, repeaterText, sirenText, areaText;
    private AlarmHostViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_activity_devicetypeselect);
        initViews();
        setListeners();

    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_ah_kDeviceType);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceTypeSelectActivity.this.finish();
            }
        });
        areaText = findViewById(R.id.area);
        remoteControlText = findViewById(R.id.wirelessremotecontrol);
        outputText = findViewById(R.id.wirelessoutput);
        repeaterText = findViewById(R.id.wirelessrepeater);
        sirenText = findViewById(R.id.wirelesssiren);

        viewModel = AlarmHostViewModelManager.getInstance().getCurrentViewModel();
        // With no current host or no ability, the four expansion entries keep whatever enabled
        // state the layout gives them.
        if (viewModel != null) {
            AlarmHostAbility ability = viewModel.getAbility();
            if (ability != null) {
                // Each entry is enabled only when its ability value is exactly 1, so 0 or 2
                // disables it. The remote control follows getTamperNum, output follows
                // getTimerNum, repeater follows getOutputNum and siren follows getAlarmNum.
                if (ability.getTamperNum() == 1) {
                    remoteControlText.setEnabled(true);
                } else {
                    remoteControlText.setEnabled(false);
                }
                if (ability.getTimerNum() == 1) {
                    outputText.setEnabled(true);
                } else {
                    outputText.setEnabled(false);

                }
                if (ability.getOutputNum() == 1) {
                    repeaterText.setEnabled(true);
                } else {
                    repeaterText.setEnabled(false);
                }

                if (ability.getAlarmNum() == 1) {
                    sirenText.setEnabled(true);
                } else {
                    sirenText.setEnabled(false);
                }
            }
        }
    }

    private void setListeners() {
        areaText.setOnClickListener(this);
        remoteControlText.setOnClickListener(this);
        outputText.setOnClickListener(this);
        repeaterText.setOnClickListener(this);
        sirenText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id;
        // Views are matched by identity; any other view would return 0, which DeviceAddActivity
        // treats as no type chosen.
        if (v == areaText) {
            id = 4;
        } else if (v == remoteControlText) {
            id = 5;
        } else if (v == outputText) {
            id = 6;
        } else if (v == repeaterText) {
            id = 7;
        } else if (v == sirenText) {
            id = 8;
        } else {
            id = 0;
        }
        finishWithType(id);
    }

    /**
     * Sends the code back in a Bundle whose entries land in the intent's extras, where
     * DeviceAddActivity reads them with getIntExtra.
     */
    private void finishWithType(int type) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("deviceType", type);
        intent.putExtras(bundle);
        // DeviceAddActivity ignores any result other than RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
    }
}
