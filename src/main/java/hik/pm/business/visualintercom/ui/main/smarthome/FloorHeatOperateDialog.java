/*
 * Dialog showing the device name, a status line, a power toggle and minus and plus buttons. Each
 * tap becomes an operate call to the listener with a button index, a value, a command and a preset
 * flag. The dialog does not change the view model itself, so the status line and later clicks
 * reflect whatever the owner writes back before calling initContentView.
 */
package hik.pm.business.visualintercom.ui.main.smarthome;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.smartdevice.SmartDeviceViewModel;
import hik.pm.service.cd.visualintercom.entity.SmartButton;

/**
 * Floor-heating control. Button ids as the air conditioner's: 1 power, 2 the set temperature
 * (its preset value, kept within the button's range).
 */
public class FloorHeatOperateDialog extends DeviceOperateDialog {
    private OnFloorHeatOperateListener listener;
    private TextView statusText;

    public interface OnFloorHeatOperateListener {
        void onOperate(int index, int preset, String command, boolean isPreset);
    }

    public FloorHeatOperateDialog(@NonNull Context context, SmartDeviceViewModel viewModel) {
        super(context, viewModel);
    }

    public void setOnFloorHeatOperateListener(OnFloorHeatOperateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = newLayoutWithName();
        statusText = new TextView(getContext());
        layout.addView(statusText);
        Button power = new Button(getContext());
        power.setText(R.string.business_visual_intercom_kOnOff);
        // The command is chosen from the view model's power state at click time. The value 0 and
        // the false flag mark it as a plain power switch.
        power.setOnClickListener(v -> operate(1, 0, isPowerOn() ? "turnOff" : "turnOn", false));
        layout.addView(power);
        Button minus = new Button(getContext());
        minus.setText("-");
        minus.setOnClickListener(v -> changeTemperature(-1));
        layout.addView(minus);
        Button plus = new Button(getContext());
        plus.setText("+");
        plus.setOnClickListener(v -> changeTemperature(1));
        layout.addView(plus);
        setContentView(layout);
        initContentView();
    }

    private void changeTemperature(int step) {
        SmartButton temperature = findButton(2);
        if (temperature == null || temperature.getValue() == null) {
            return;
        }
        // Computed from the view model's preset. For example, with preset 30 and max 30, plus
        // gives 31, which is above max, so nothing is sent; minus gives 29, which is sent.
        int value = temperature.getValue().getPresetValue() + step;
        if (value < temperature.getValue().getMin() || value > temperature.getValue().getMax()) {
            return;
        }
        operate(2, value, "setValue", true);
    }

    private void operate(int index, int preset, String command, boolean isPreset) {
        if (listener != null) {
            listener.onOperate(index, preset, command, isPreset);
        }
    }

    /**
     * Needs onCreate to have run, because statusText is created there. It can be called again to
     * show new view-model values.
     */
    public void initContentView() {
        statusText.setText(buttonText(2, true));
    }
}
