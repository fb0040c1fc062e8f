/*
 * Shows a list of device-type choices and returns the chosen type to the caller as an activity
 * result. onCreate inflates the layout and calls initViews, which finds the views and enables or
 * disables four of the five choices from the current host's ability flags; then initListeners
 * routes every choice to onClick. onClick maps the tapped view to a number, and setResultAndFinish
 * puts it in the result under the key "deviceType" with RESULT_OK before closing.
 */
package hik.pm.business.isapialarmhost.view.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.model.entity.AlarmHostAbility;
import hik.pm.business.isapialarmhost.presenter.alarmhost.AlarmHostViewModel;
import hik.pm.business.isapialarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.widget.titlebar.TitleBar;

/**
 * Description:设备类型选择界面
 */
public class DeviceTypeSelectActivity extends AppCompatActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private TextView areaText;
    private TextView remoteControlText;
    private TextView outputText;
    private TextView repeaterText;
    private TextView sirenText;

    private AlarmHostViewModel alarmHostViewModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_isah_activity_devicetypeselect);
        // initViews must run before initListeners, because the listeners are set on the fields
        // that initViews assigns.
        initViews();
        initListeners();
    }

    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.i(R.string.business_isah_kDeviceType);
        titleBar.c(false);
        titleBar.a(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        areaText = findViewById(R.id.area);
        remoteControlText = findViewById(R.id.wirelessremotecontrol);
        outputText = findViewById(R.id.wirelessoutput);
        repeaterText = findViewById(R.id.wirelessrepeater);
        sirenText = findViewById(R.id.wirelesssiren);
        alarmHostViewModel = AlarmHostViewModelManager.a().c();

        // With no view model or no ability object, setEnabled is never called, so all five choices
        // keep the enabled state from the layout. The area choice is never gated by an ability
        // flag.
        if(alarmHostViewModel != null){
            AlarmHostAbility ability = alarmHostViewModel.e();
            if(ability != null) {
                if(ability.isSupportRemoteControlCfg()) {
                    remoteControlText.setEnabled(true);
                }else {
                    remoteControlText.setEnabled(false);
                }
                if(ability.isSupportOutputModuleCfg()) {
                    outputText.setEnabled(true);
                }else {
                    outputText.setEnabled(false);
                }
                if(ability.isSupportRepeaterModuleCfg()) {
                    repeaterText.setEnabled(true);
                }else {
                    repeaterText.setEnabled(false);
                }
                if(ability.isSupportSirenCfg()) {
                    sirenText.setEnabled(true);
                }else {
                    sirenText.setEnabled(false);
                }
            }
        }
    }

    private void initListeners() {
        areaText.setOnClickListener(this);
        remoteControlText.setOnClickListener(this);
        outputText.setOnClickListener(this);
        repeaterText.setOnClickListener(this);
        sirenText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Stays 0 only if the view is none of the five choices. For example, tapping the repeater
        // choice gives 7 and the area choice gives 4.
        int deviceType = 0;
        if(view == areaText) {
            deviceType = 4;
        }else if(view == remoteControlText) {
            deviceType = 5;
        }else if(view == outputText) {
            deviceType = 6;
        }else if(view == repeaterText) {
            deviceType = 7;
        }else if(view == sirenText) {
            deviceType = 8;
        }
        setResultAndFinish(deviceType);
    }

    private void setResultAndFinish(int type) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("deviceType",type);
        intent.putExtras(bundle);
        // The caller reads the int back from the extras under "deviceType". The result code is
        // RESULT_OK whichever choice was made.
        setResult(RESULT_OK,intent);
        finish();
    }
}
